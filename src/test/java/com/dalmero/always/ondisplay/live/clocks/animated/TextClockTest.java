/*
 * Robolectric tests of the text clock, run with native graphics so text size, spacing and layout
 * are really measured. One goes from the main screen into the text designer and changes the text,
 * size, spacing, position, battery and gradient. It applies them and checks the stored style, the
 * preview and the final apply. The other writes a style into the preferences and checks that the
 * clock screen shows it. Static ConstantsAll fields are shared between screens and tests, so each
 * test sets the ones it relies on first.
 */
package com.dalmero.always.ondisplay.live.clocks.animated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.Soft_Act_To_LounchClock;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.ConstantsAll;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.ApplyActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.NewStyleMainActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.TextStyleActivity;
import com.github.rongi.rotate_layout.layout.RotateLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// The text designer and the text clock on the clock screen.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextClockTest {

    static int[] rules(View view) {
        // In RelativeLayout's rules array, indexed by verb, a non-zero entry means the rule is set
        // and 0 means it is cleared.
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
    }

    @Test
    public void customTextDesignerChangesThePreviewAndApplySavesTheStyle() {
        // This is a static flag, reset here because its value may carry over from another test in
        // the same JVM.
        ConstantsAll.isShowBattery = false;
        NewStyleMainActivity main = Robolectric.buildActivity(NewStyleMainActivity.class).setup().get();
        main.CustomizeText(null);
        TextStyleActivity designer = Screens.next(main, TextStyleActivity.class);
        TextView text = designer.findViewById(R.id.tv_hellowordl);
        EditText edit = designer.findViewById(R.id.edt_hellowoeld_txt);
        TextView counter = designer.findViewById(R.id.tv_edt_lnth);
        assertEquals(View.VISIBLE, designer.findViewById(R.id.rel_edthello).getVisibility());

        // The counter shows the characters left of 50. Empty shows 50; "Keep going", 10
        // characters, shows 40.
        edit.setText("");
        assertEquals("50", counter.getText().toString());
        edit.setText("Keep going");
        assertEquals("Keep going", text.getText().toString());
        assertEquals("40", counter.getText().toString());

        SeekBar size = designer.findViewById(R.id.seekBar_size);
        // Progress 10 gives styleTextSize 30, and progress 44 gives 44. Dividing the pixel size by
        // scaledDensity turns it back into sp.
        size.setProgress(10);
        assertEquals(30, ConstantsAll.styleTextSize);
        size.setProgress(44);
        assertEquals(44f, text.getTextSize() / designer.getResources().getDisplayMetrics().scaledDensity, 0.01);

        // One line-spacing step gives a multiplier of 1.1. Two character-spacing steps up and one
        // down, net one step, give letter spacing 0.1.
        designer.PlusLineSpacing(null);
        designer.PlusChracterSpacing(null);
        designer.PlusChracterSpacing(null);
        designer.MinusChracterSpacing(null);
        assertEquals(1.1f, text.getLineSpacingMultiplier(), 0.001);
        assertEquals(0.1f, text.getLetterSpacing(), 0.001);

        // Only the last position counts. After centre-right then top-right, the angle is 270 and
        // the layout is pinned top and right with centre-vertical cleared, so the earlier choice's
        // rules must be removed. Top-right is stored as alignment 3 below.
        designer.findViewById(R.id.rel_cen_right).performClick();
        designer.findViewById(R.id.rel_top_right).performClick();
        RotateLayout rotate = designer.findViewById(R.id.rotate_layout);
        assertEquals(270, rotate.getAngle());
        assertNotEquals(0, rules(rotate)[RelativeLayout.ALIGN_PARENT_TOP]);
        assertNotEquals(0, rules(rotate)[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(0, rules(rotate)[RelativeLayout.CENTER_VERTICAL]);

        designer.findViewById(R.id.rel_batteryshow).performClick();
        assertEquals(View.VISIBLE, designer.findViewById(R.id.rel_battery).getVisibility());
        ListView gradients = designer.findViewById(R.id.lv_gridents);
        // Clicking the fifth row, position 4, selects gradient 4. It is stored later as text clock
        // number "4".
        gradients.performItemClick(gradients.getChildAt(4), 4, 4);
        assertEquals(4, ConstantsAll.selectedGraident);

        // Without both permissions, applying would open the permission screen instead of the
        // preview.
        Screens.grantBothPermissions();
        designer.ApplyTextClock(null);
        // ApplyTextClock stores the style before the preview opens. The clock type "text" and its
        // number are stored only when the preview's apply button is pressed.
        CustomizeSharedPreference preference = new CustomizeSharedPreference(designer);
        assertEquals("Keep going", preference.getCustomText());
        assertEquals(44, preference.getSizeTextStyle());
        assertEquals(270, preference.getAngleTextStyle());
        assertEquals(3, preference.getAligmentTextStyle());
        assertEquals(0.1f, preference.getCharSpaceTextStyle(), 0.001);
        ApplyActivity preview = Screens.next(designer, ApplyActivity.class);
        assertEquals("Keep going", ((TextView) preview.findViewById(R.id.tv_hellowordl)).getText().toString());
        preview.findViewById(R.id.btn_apply).performClick();
        assertEquals("text", preference.getApplyClok());
        assertEquals("4", preference.getTextClockNum());
    }

    @Test
    public void clockScreenShowsTheSavedTextStyle() {
        // This is a static flag, set before the screen is built because the value left by another
        // test would otherwise carry over.
        ConstantsAll.isPreview = false;
        CustomizeSharedPreference preference = new CustomizeSharedPreference(RuntimeEnvironment.getApplication());
        // Clock 3 at 52 sp, line spacing 1.3, letter spacing 0.2, angle 0 and alignment 1, with
        // the battery at 40% and unplugged.
        preference.setApplyClock("text");
        preference.setTextClockNum("3");
        preference.setSizeTextStyle(52);
        preference.setLineSpaceTextStyle(1.3f);
        preference.setCharpaceTextStyle(0.2f);
        preference.setAngleTextStyle(0);
        preference.setAligmentTextStyle(1);
        Screens.battery(40, 0);

        Soft_Act_To_LounchClock screen = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
        TextView text = screen.findViewById(R.id.tv_hellowordl);
        // Clock number 3 shows str_workhard, and number 2 further down shows str_dogood, so the
        // number picks the text.
        assertEquals(screen.getString(R.string.str_workhard), text.getText().toString());
        assertEquals(52f, text.getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(1.3f, text.getLineSpacingMultiplier(), 0.001);
        assertEquals(0.2f, text.getLetterSpacing(), 0.001);
        RotateLayout rotate = screen.findViewById(R.id.rotate_layout);
        assertEquals(0, rotate.getAngle());
        // Alignment 1 at angle 0 pins the layout to the left, centred vertically, with
        // centre-in-parent cleared.
        assertNotEquals(0, rules(rotate)[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertNotEquals(0, rules(rotate)[RelativeLayout.CENTER_VERTICAL]);
        assertEquals(0, rules(rotate)[RelativeLayout.CENTER_IN_PARENT]);
        assertFalse(text.getTypeface() == null);

        // Settings are read when the screen is created, so a new screen is built after changing
        // them.
        preference.setTextClockNum("2");
        preference.setAngleTextStyle(270);
        preference.setAligmentTextStyle(2);
        screen = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
        rotate = screen.findViewById(R.id.rotate_layout);
        assertEquals(270, rotate.getAngle());
        // The layout needs a looper pass before its size is known. At 270 RotateLayout measures
        // its child with the sides swapped, so the horizontal text comes out taller than wide.
        Screens.idle(100);
        assertTrue(rotate.getWidth() + " x " + rotate.getHeight(), rotate.getWidth() < rotate.getHeight());
        assertEquals(screen.getString(R.string.str_dogood), ((TextView) screen.findViewById(R.id.tv_hellowordl)).getText().toString());
    }
}
