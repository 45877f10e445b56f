/*
 * Opens each digital and animated clock designer from the main screen and checks that it shows its
 * clock view in the active typeface. It then edits one design, applies it through the preview
 * screen and reads the saved preferences back. Finally it rebuilds the clock screen once for each
 * saved clock name. Designers are opened by calling the main activity's public handlers by
 * reflection, and the started StylishDigitalActivity is picked up with Screens.next. Static
 * ConstantsAll fields carry state from one screen to the next, so the tests set them before
 * building activities.
 */
package com.dalmero.always.ondisplay.live.clocks.animated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.Soft_Act_To_LounchClock;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.ConstantsAll;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.FontsForDigitalClocks;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.ApplyActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.NewStyleMainActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.StylishDigitalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

// The digital designer and the digital and animated clocks on the clock screen.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DigitalClockTest {

    /**
     * Follows the first child downward until it reaches a TextView. A leaf that is not a TextView
     * throws ClassCastException, and an empty container ends in a NullPointerException.
     */
    static TextView firstText(View view) {
        return view instanceof TextView ? (TextView) view : firstText(((ViewGroup) view).getChildAt(0));
    }

    /**
     * The name must match a public NewStyleMainActivity method that takes a single View; it is
     * invoked with a null view.
     */
    static StylishDigitalActivity open(NewStyleMainActivity main, String button) throws Exception {
        NewStyleMainActivity.class.getMethod(button, View.class).invoke(main, (View) null);
        return Screens.next(main, StylishDigitalActivity.class);
    }

    @Test
    public void eachButtonOpensItsClockThenApplySavesNameFaceAndSize() throws Exception {
        NewStyleMainActivity main = Robolectric.buildActivity(NewStyleMainActivity.class).setup().get();
        new CustomizeSharedPreference(main).setBatteryLevel(64);
        // Each pair maps a main-screen handler to the id name of the clock view its designer must
        // show; getIdentifier resolves that name to an id at run time.
        String[][] buttons = {{"DigitalVerticalClockOne", "new_digital_S8clock"}, {"DigitalVerticalClockTwo", "new_digital_s7clock"},
                {"DigitalHorizontalClockFour", "DigitalClock_digi"}, {"AnimatedClockOne", "tv_animated_clock"}, {"AnimatedClockTwo", "tv_animated_clock2"}};
        for (String[] button : buttons) {
            StylishDigitalActivity designer = open(main, button[0]);
            int id = designer.getResources().getIdentifier(button[1], "id", designer.getPackageName());
            assertEquals(button[0], View.VISIBLE, designer.findViewById(id).getVisibility());
            // The expected face comes from FontsForDigitalClocks for the current
            // ConstantsAll.digitalClockTypeface, so the check holds whatever font index is active.
            assertEquals(new FontsForDigitalClocks().set_fonts_list(designer, ConstantsAll.digitalClockTypeface), firstText(designer.findViewById(id)).getTypeface());
        }
        StylishDigitalActivity no7 = open(main, "DigitalVerticalClockTwo");
        ViewGroup s7 = no7.findViewById(R.id.new_digital_s7clock);
        // In the s7 clock, child 3 is the battery text, which shows the 64 saved above as "64%",
        // and child 2 must hold some text.
        assertEquals("64%", ((TextView) s7.getChildAt(3)).getText().toString());
        assertTrue(((TextView) s7.getChildAt(2)).getText().length() > 0);
        assertEquals(View.GONE, no7.findViewById(R.id.rel_dateshow_ana).getVisibility());

        StylishDigitalActivity designer = open(main, "DigitalHorizontalClockTwo");
        // Opening the horizontal designer leaves selectedGraident at 6.
        assertEquals(6, ConstantsAll.selectedGraident);
        // Tapping the date row turns the date off and tapping the battery row turns the battery
        // on, as the two visibility checks that follow confirm.
        designer.findViewById(R.id.rel_dateshow_ana).performClick();
        designer.findViewById(R.id.rel_batteryshow_ana).performClick();
        assertEquals(View.GONE, designer.findViewById(R.id.tv_date).getVisibility());
        assertEquals(View.VISIBLE, designer.findViewById(R.id.rel_battery).getVisibility());
        ListView gradients = designer.findViewById(R.id.lv_gridents_ana);
        // Tapping the gradient at position 2 must give the clock and the battery text the same
        // shader; the apply step later saves it as gradient 2.
        gradients.performItemClick(gradients.getChildAt(2), 2, 2);
        Shader shader = ((TextView) designer.findViewById(R.id.DigitalClock_digi)).getPaint().getShader();
        assertEquals(shader, ((TextView) designer.findViewById(R.id.txt_battery_ana)).getPaint().getShader());

        Screens.grantBothPermissions();
        designer.ApplyDigitalClock(null);
        ApplyActivity preview = Screens.next(designer, ApplyActivity.class);
        // The preview's apply button saves the design: kind "digital", name "no" for this
        // designer, font 6, ConstantsAll.digiClockSize, gradient 2 and date off.
        preview.findViewById(R.id.btn_apply).performClick();
        CustomizeSharedPreference preference = new CustomizeSharedPreference(designer);
        assertEquals("digital", preference.getApplyClok());
        assertEquals("no", preference.getDigiClockName());
        assertEquals(6, preference.getFontDigiClock());
        assertEquals(ConstantsAll.digiClockSize, preference.getDigiClockSize());
        assertEquals(2, preference.getSelectedGraident());
        assertFalse(preference.getShowDate());
    }

    @Test
    public void animatedClockPreviewHasTheDesignersSizeAndItsGradientMoves() throws Exception {
        NewStyleMainActivity main = Robolectric.buildActivity(NewStyleMainActivity.class).setup().get();
        // Set before the designer opens, so the designer and the preview read the same value; the
        // preview must match the designer's size to within 0.01 px.
        ConstantsAll.styleTextSize = 90;
        StylishDigitalActivity designer = open(main, "AnimatedClockOne");
        TextView designed = designer.findViewById(R.id.tv_animated_clock);
        Screens.grantBothPermissions();
        designer.ApplyDigitalClock(null);
        ApplyActivity preview = Screens.next(designer, ApplyActivity.class);
        TextView previewed = preview.findViewById(R.id.tv_animated_clock);
        assertEquals(designed.getTextSize(), previewed.getTextSize(), 0.01);

        Matrix first = new Matrix(), later = new Matrix();
        // Each pixel read draws the view; the shader's local matrix must differ between two draws,
        // which shows that the gradient moves.
        Screens.pixel(previewed, 0, 0);
        previewed.getPaint().getShader().getLocalMatrix(first);
        Screens.pixel(previewed, 0, 0);
        previewed.getPaint().getShader().getLocalMatrix(later);
        assertNotEquals(first, later);
    }

    @Test
    public void clockScreenShowsEachSavedDigitalKindAfterARestart() {
        // These preferences are shared by every round of the loop: font 4 and size 48 throughout,
        // with only the clock name changing.
        CustomizeSharedPreference preference = new CustomizeSharedPreference(RuntimeEnvironment.getApplication());
        preference.setApplyClock("digital");
        preference.setFontDigiClock(4);
        preference.setDigiClockSize(48);
        Screens.battery(55, 0);
        String[][] kinds = {{"no", "DigitalClock_digi"}, {"no7", "new_digital_s7clock"}, {"no8", "new_digital_S8clock"},
                {"anim", "tv_animated_clock"}, {"anim2", "tv_animated_clock2"}};
        Set<Typeface> faces = new HashSet<>();
        for (String[] kind : kinds) {
            ConstantsAll.digiClockName = "no";  // a fresh process
            ConstantsAll.isPreview = false;
            preference.setDigiClockName(kind[0]);
            Soft_Act_To_LounchClock screen = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
            int id = screen.getResources().getIdentifier(kind[1], "id", screen.getPackageName());
            assertEquals(kind[0], View.VISIBLE, screen.findViewById(id).getVisibility());
            TextView time = firstText(screen.findViewById(id));
            assertEquals(kind[0], new FontsForDigitalClocks().set_fonts_list(screen, 4), time.getTypeface());
            // The s7 size is not checked; no8 must be twice the saved size, 96 for 48, and every
            // other kind must be exactly 48.
            if (!kind[0].equals("no7")) assertEquals(kind[0], kind[0].startsWith("no8") ? 96 : 48, time.getTextSize(), 0.01);
        }
        // Font indexes 1 to 8 must give eight distinct typefaces, and index 1 must not be the
        // platform default.
        for (int number = 1; number <= 8; number++) {
            faces.add(new FontsForDigitalClocks().set_fonts_list(RuntimeEnvironment.getApplication(), number));
        }
        assertEquals(8, faces.size());
        assertNotSame(Typeface.DEFAULT, new FontsForDigitalClocks().set_fonts_list(RuntimeEnvironment.getApplication(), 1));
    }
}
