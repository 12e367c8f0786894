/*
 * Builds every screen in a fixed order: the shared base layout, an optional title taken from the
 * intent, the subclass's own content view placed into the common container, and then
 * onContentViewCreated. When a subclass adds nothing, that last step hosts a fragment instead. The
 * fragment's class name comes from the fragment-type extra, and the whole extras bundle becomes
 * its arguments. A single progress dialog field is shared by the show and dismiss helpers.
 * Permission answers are passed on to PermissionHelper after the framework has handled them.
 */
package baidu.com.matedemo.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import baidu.com.matedemo.DemoConstant;
import baidu.com.matedemo.R;

import com.baidu.duer.libcore.module.permission.PermissionHelper;
import com.baidu.duer.libcore.view.ProgressDialog;

/**
 * Base of every screen. The content built by onCreateContentViewCompat goes into
 * R.id.common_layout, then onContentViewCreated runs. Started as it is by BaseIntent, it is the
 * fragment host: it shows the fragment named by the fragment_type extra, with the extras as its
 * arguments.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Holds only the dialog from the most recent showProgressBar call, because each call replaces
     * it; dismissProgressBar acts on this one alone.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // The title extra is optional; when it is absent the activity keeps the title it already
        // has.
        String title = getIntent().getStringExtra(DemoConstant.EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        // This lookup works only after setContentView above; before it, common_layout does not
        // exist, findViewById returns null and addView would throw.
        ViewGroup container = (ViewGroup) findViewById(R.id.common_layout);
        View contentView = onCreateContentViewCompat(getLayoutInflater(), container, savedInstanceState);
        // A null content view, which the base method returns, is not added, but
        // onContentViewCreated still runs and receives null.
        if (contentView != null) {
            container.addView(contentView);
        }
        onContentViewCreated(contentView);
    }

    /**
     * The screen's own content; the fragment host has none of its own.
     */
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onContentViewCreated(View rootView) {
        String fragmentType = getIntent().getStringExtra(DemoConstant.EXTRA_FRAGMENT_TYPE);
        // After recreation the fragment manager has already put the old fragment back into
        // common_layout; without the findFragmentById check a second copy would be stacked on top.
        if (fragmentType != null && getSupportFragmentManager().findFragmentById(R.id.common_layout) == null) {
            // Fragment.instantiate loads the class by name through reflection, so the class needs
            // a public no-argument constructor. Its arguments are all the extras, including the
            // title and the fragment type.
            Fragment fragment = Fragment.instantiate(this, fragmentType, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.common_layout, fragment).commit();
        }
    }

    public void showProgressBar() {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
    }

    public void dismissProgressBar() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call goes to PermissionHelper after the framework's own handling, so
        // PermissionHelper sees every permission answer given to any screen derived from this one.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
