/*
 * Base for fragments that bind views with ButterKnife. onCreateView takes the layout from the
 * subclass's CreateView, binds the annotated fields to it, then calls initView, so initView can
 * already use the bound views.
 */
package cyvimex.zk.app.common;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = CreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view references, so fields no longer point into the destroyed
        // view.
        ButterKnife.unbind(this);
    }

    protected abstract View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();
}
