// Stand-in for the engine's loader activity: the engine itself is not rebuilt here. It only makes
// the running activity reachable as m_Activity, as the project's code expects.
package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;

public class LoaderActivity extends Activity
{
    public static LoaderActivity m_Activity = null;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        m_Activity = this;
    }
}
