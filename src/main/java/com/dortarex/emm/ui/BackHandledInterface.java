package com.dortarex.emm.ui;

/**
 * Implemented by activities that host BackHandledFragment. Each fragment calls setSelectedFragment
 * from its onStart.
 */
public interface BackHandledInterface
{
    /**
     * 设置当前所选的Fragment
     */
    public abstract void setSelectedFragment(BackHandledFragment selectedFragment);
}
