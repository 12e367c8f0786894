/*
 * Opens BaseActivity with the fragment's class name under "fragment_type" and a "title" extra, and
 * merges any caller-supplied Bundle into the same Intent extras.
 */
package baidu.com.matedemo.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BaseIntent {

    public static void showFragmentAct(Activity ctx,String title,Class<?> clazzFragment,Bundle args){
        Intent _intent = new Intent();
        _intent.putExtra("title",title);
        _intent.putExtra("fragment_type",clazzFragment.getName());
        if(args!=null)
            _intent.putExtras(args);
        _intent.setClass(ctx, BaseActivity.class);
        ctx.startActivity(_intent);
    }
}
