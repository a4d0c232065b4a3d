/*
 * Robolectric tests that create Main through its normal start-up and then call its public methods
 * directly, checking the logo screen, its label, the spinner dialog and the stop timer. Every test
 * gets a new instance of this class, so the field initialisers build a fresh activity each time.
 * The helper methods read the shared state: reflection for MainActivity's private fields, and
 * content's children for the views.
 */
package com.syrotec.visicomnavigator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.mainactivity.MainActivity;
import com.android.mainactivity.TransparentSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Timer;
import java.util.TimerTask;

/** Starts Main as Android does and drives it as the engine would. */
@RunWith(RobolectricTestRunner.class)
public class MainTest
{
    private final ActivityController<Main> controller = Robolectric.buildActivity( Main.class );
    /**
     * setup() runs the activity through create, start and resume, so the logo screen and spinner
     * already exist when the next two fields read them.
     */
    private final Main main = controller.setup().get();
    private final ViewGroup content = main.findViewById( android.R.id.content );
    /**
     * This must come after main is built: it takes whichever dialog was shown last, which is the
     * spinner opened during setup.
     */
    private final Dialog spinner = ShadowDialog.getLatestDialog();

    private Object field( String name ) throws Exception
    {
        // The fields are looked up on MainActivity, not Main, because getDeclaredField finds only
        // fields declared in that exact class and throws NoSuchFieldException otherwise.
        java.lang.reflect.Field f = MainActivity.class.getDeclaredField( name );
        f.setAccessible( true );
        return f.get( main );
    }

    private TextView label()
    {
        // The label is taken to be the second child of content, after the logo image at index 0.
        return (TextView) content.getChildAt( 1 );
    }

    private void assertLogoStopped()
    {
        // Runs all work posted to the main thread, so changes that are posted rather than made at
        // once have happened before the checks.
        shadowOf( Looper.getMainLooper() ).idle();
        assertEquals( 0, content.getChildCount() );
        assertFalse( spinner.isShowing() );
    }

    @Test
    public void launchShowsLogoScreen() throws Exception
    {
        // The task was scheduled during setup, before this reading, so due comes out a little
        // under 60000. For example, with a 200 ms setup it is 59800, and the range allows up to a
        // second.
        long now = System.currentTimeMillis();
        assertEquals( 2, content.getChildCount() );
        ImageView logo = (ImageView) content.getChildAt( 0 );
        assertEquals( R.drawable.logo, shadowOf( logo.getDrawable() ).getCreatedFromResId() );
        assertEquals( ImageView.ScaleType.CENTER, logo.getScaleType() );
        assertEquals( Color.rgb( 75, 100, 135 ), ( (ColorDrawable) logo.getBackground() ).getColor() );
        assertEquals( "", label().getText().toString() );
        assertTrue( spinner instanceof TransparentSpinner );
        assertTrue( spinner.isShowing() );
        long due = ( (TimerTask) field( "StopLogoTask" ) ).scheduledExecutionTime() - now;
        assertTrue( "timer due in " + due, due > 59000 && due <= 60000 );
    }

    @Test
    public void setLogoLabelShowsTextAndIgnoresNull()
    {
        main.SetLogoLabel( "Loading maps" );
        // The null call must leave the earlier text in place.
        main.SetLogoLabel( null );
        shadowOf( Looper.getMainLooper() ).idle();
        assertEquals( "Loading maps", label().getText().toString() );
    }

    @Test
    public void stopLogoRemovesLogoAndLabelAndDismissesSpinnerTwiceSafely()
    {
        assertTrue( main.StopLogo() );
        assertLogoStopped();
        // A second stop must still return true and leave the same empty state.
        assertTrue( main.StopLogo() );
        assertLogoStopped();
    }

    @Test
    public void timerTaskStopsLogo()
    {
        // This runs the task body directly, without waiting for the timer.
        main.new CustomTimerTask().run();
        assertLogoStopped();
    }

    @Test
    public void destroyCancelsTaskAndTimer() throws Exception
    {
        controller.pause().stop().destroy();
        // cancel() returns false only if the task was already cancelled or has run, so false shows
        // that destroy cancelled it.
        assertFalse( "task still scheduled", ( (TimerTask) field( "StopLogoTask" ) ).cancel() );
        // Timer.schedule throws IllegalStateException once the timer itself is cancelled.
        assertThrows( IllegalStateException.class, () -> ( (Timer) field( "m_Timer" ) ).schedule( new TimerTask()
        {
            public void run() {}
        }, 0 ) );
    }

    @Test
    public void moveTaskToBackMinimises()
    {
        assertTrue( main.OnMoveTaskToBack() );
        assertTrue( shadowOf( main ).isTaskMovedToBack() );
    }

    @Test
    public void spinnerSitsAtBottomAndTouchOutsideLeavesItWhenNotCancelable()
    {
        // An array lets the lambda record the cancel, since a captured local must be effectively
        // final.
        boolean[] cancelled = { false };
        TransparentSpinner dialog = TransparentSpinner.show( main, "", "", false, false, d -> cancelled[0] = true );
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        assertEquals( Gravity.BOTTOM, wlp.gravity );
        assertEquals( 0.20f, wlp.verticalMargin, 0f );
        // An outside touch would cancel a dialog that is cancelable on touch outside. Here the
        // dialog must stay showing and the listener must not fire.
        dialog.onTouchEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0 ) );
        shadowOf( Looper.getMainLooper() ).idle();
        assertTrue( dialog.isShowing() );
        assertFalse( cancelled[0] );
    }
}
