/*
 * Base for the demo fragments. onCreateView hands inflation to the subclass's
 * onCreateContentViewCompat and passes the result straight to onContentViewCreated, so subclasses
 * wire listeners and observers in one place once the view exists. The attached activity is kept so
 * that progress dialogs and toasts have a context.
 */
package baidu.com.matedemo.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.duer.libcore.view.ProgressDialog;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and null before it, so getMActivity and showProgressBar work only once the
     * fragment is attached.
     */
    Activity mActivity;
    /**
     * Holds only the most recent dialog: calling showProgressBar twice replaces the reference, so
     * dismissProgressBar then closes only the latest one.
     */
    ProgressDialog progressDialog;


    /**
     * 用于覆盖{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}方法的<br/>
     * 在fragment中的任何非onCreateView的view，都通过此方法创建
     */
    public abstract View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 创建界面之后的处理,与界面相关的方法都在这个中进行，view已经生成
     *
     */
    public abstract void onContentViewCreated(View view);


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = onCreateContentViewCompat(inflater, container, savedInstanceState);
        onContentViewCreated(view);
        return view;
    }

    public Activity getMActivity() {
        return mActivity;
    }


    public void showProgressBar() {
        progressDialog = new ProgressDialog(getMActivity());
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

}
