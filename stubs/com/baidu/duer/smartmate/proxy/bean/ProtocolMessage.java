/*
 * Stand-in for the device SDK, which no registry serves: the protocols the speaker supports.
 */
package com.baidu.duer.smartmate.proxy.bean;

import java.util.List;

public class ProtocolMessage {

    private List<Protocol> protocols;

    public static class Protocol {

        private String namespace;

        private String version;
    }
}
