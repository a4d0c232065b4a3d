/*
 * Activity entry class that inherits all the splash-logo behaviour unchanged.
 */
package com.syrotec.visicomnavigator;

import com.android.mainactivity.MainActivity;

public class Main extends MainActivity
{
}
