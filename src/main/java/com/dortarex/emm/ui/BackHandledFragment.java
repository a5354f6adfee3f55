package com.dortarex.emm.ui;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Base fragment that registers itself with its host activity so the host knows which fragment
 * should get Back presses.
 */
public abstract class BackHandledFragment extends Fragment
{
    protected BackHandledInterface mBackHandledInterface;


    /**
     * 1-在onCreate方法中判断宿主MainActivity是否实现了BackHandledInterface
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast here, because onStart later calls mBackHandledInterface without a null check.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // 告诉mBackHandledInterface我属于返回栈管理

        this.mBackHandledInterface.setSelectedFragment(this);
    }

    /**
     * 3-声明一个抽象方法onBackPressed由之类去实现
     */
    protected abstract boolean onBackPressed();

}
