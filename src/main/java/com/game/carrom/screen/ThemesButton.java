/*
 * Draws the theme button on the board and, when a touch is released inside it, pauses the game and
 * opens a modal dialog with three theme choices plus OK. Picking a choice saves it, updates
 * GlobalConfig and CarromGraphics, notifies theme listeners and repaints. OK resumes the game and
 * closes the dialog. An atomic flag stops a second dialog from opening until OK is pressed. Layout
 * and theme listeners are kept in separate vectors and are registered or notified under the
 * instance lock.
 */
package com.game.carrom.screen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.util.IOUtils;
import com.game.carrom.util.LayoutChangeEvent;
import com.game.carrom.util.LayoutChangeListener;
import com.game.carrom.util.ThemeChangeEvent;
import com.game.carrom.util.ThemeChangeListener;
import com.game.carrom.v2.ui.Theme;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class draws the settings button and shows the dialog for changing the game theme
 */
public class ThemesButton extends CarromBase {
	
	public static ThemesButton instance = new ThemesButton();
	/**
	 * Set when a dialog opens and cleared only by the OK button, so releases on the button are
	 * ignored while a dialog is up.
	 */
	AtomicBoolean processingEvent = new AtomicBoolean(false);
	Vector<LayoutChangeListener> listeners = new Vector<LayoutChangeListener>();
	Vector<ThemeChangeListener> themeChangeListeners = new Vector<ThemeChangeListener>();

	/**
	 * The button area and its bitmap are fixed when the singleton is created, and the image is
	 * scaled to exactly the rectangle's width and height.
	 */
	final RectF settingButtonRect = dimension.getDestRect(ComponentType.SETTING_BUTTON);
	private Bitmap settingButtonImage = imageCache.getNewImage(R.drawable.select_theme, 
			settingButtonRect.width(), settingButtonRect.height());

	/**
	 * Register listeners for changing layout due to change in theme
	 */
	@Override
	public synchronized void registerSizeChangeListener (LayoutChangeListener listener) {
		// Duplicates are skipped, so a listener registered twice is still notified once per event.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	/**
	 * notify the listeners for changing layout due to change in theme
	 */
	public synchronized void notifySizeChangeListeners (LayoutChangeEvent event) {
		// Listeners run in registration order while this object's lock is held, so registration
		// from another thread waits until notification ends.
		for (int i=0; i<listeners.size(); i++) {
			listeners.elementAt(i).onLayoutChangeEvent(event);
		}
	}
	
	/**
	 * Register listeners for changing theme
	 */
	@Override
	public synchronized void registerThemeChangeListener (ThemeChangeListener listener) {
		if (!themeChangeListeners.contains(listener)) {
			themeChangeListeners.add(listener);
		}
	}
	
	/**
	 * notify the listeners for changing theme
	 */
	public synchronized void notifyThemeChangeListeners (ThemeChangeEvent event) {
		for (int i=0; i<themeChangeListeners.size(); i++) {
			themeChangeListeners.elementAt(i).onThemeChangeEvent(event);
		}
	}
	
	/**
	 * handling new event from touch screen 
	 */
	public boolean handleEvent (final Context context, final MotionEvent event) {
		// Any touch inside the button is consumed and returns true, but only ACTION_UP with the
		// flag still false opens the dialog; a down or move inside the button returns true and
		// does nothing.
		if (settingButtonRect.contains(event.getX(), event.getY())) {
			if (event.getAction() == MotionEvent.ACTION_UP  && 
					processingEvent.compareAndSet(false, true)) {
				// show setting dialog
				showDialog(context);				
			}
			return true;
		}
		return false;
	}
	
	/**
	 * This method create `settings dialog`
	 */
	public void showDialog (final Context context) {
		final Dialog dialog = new Dialog (context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// The dialog cannot be cancelled, so OK is the only shown path that resumes the game and
		// clears processingEvent.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.settings_dialog);
		dialog.setTitle ("Settings");

		//CREATE BUTTONS
		final Button themeClassic = dialog.findViewById (R.id.classic);
		final Button themeDark = dialog.findViewById (R.id.dark);
		final Button themeNight = dialog.findViewById (R.id.night);
		themeClassic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setThemeClassic(themeClassic, themeDark, themeNight);
				// Each choice keeps the board shape: a circular board gets the CIRCULAR variant of
				// the theme, any other board gets the RECT one.
				if (GlobalConfig.instance.isCircular()) {
					applyTheme(context, Theme.CIRCULAR_CLASSIC);
				} else {
					applyTheme(context, Theme.RECT_CLASSIC);
				}
		    }
		});

		themeDark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setThemeDark(themeClassic, themeDark, themeNight);
				if (GlobalConfig.instance.isCircular()) {
					applyTheme(context, Theme.CIRCULAR_DARK);
				} else {
					applyTheme(context, Theme.RECT_DARK);
				}
		    }
		});

		themeNight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setThemeNight(themeClassic, themeDark, themeNight);
				if (GlobalConfig.instance.isCircular()) {
					applyTheme(context, Theme.CIRCULAR_NIGHT);
				} else {
					applyTheme(context, Theme.RECT_NIGHT);
				}
			}
		});

		dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The game resumes before the dialog closes, and the flag is cleared last, which
				// lets the next release on the button open a new dialog.
				FSM.instance.resumeGame();
				dialog.dismiss();
				processingEvent.set(false);
			}
		});

		Theme theme = GlobalConfig.instance.getTheme();

		// The highlight starts on the current theme; any theme that is neither a dark nor a night
		// variant falls through to classic.
		if (theme == Theme.RECT_DARK || theme == Theme.CIRCULAR_DARK) {
			setThemeDark(themeClassic, themeDark, themeNight);
		}
		else if (theme == Theme.RECT_NIGHT || theme == Theme.CIRCULAR_NIGHT) {
			setThemeNight(themeClassic, themeDark, themeNight);
		}
		else {
			setThemeClassic(themeClassic, themeDark, themeNight);
		}

		// The game is paused before the dialog appears, which matches the resume in the OK
		// handler.
		FSM.instance.pauseGame();
		dialog.show();
	}
	
	/**
	 * Exactly one button is marked selected and given the highlighted background, and the other
	 * two are reset.
	 */
	private void setThemeNight(Button themeClassic, Button themeDark, Button themeNight) {
		themeClassic.setSelected(false);
		themeClassic.setBackgroundResource(R.drawable.rounded_button);
		themeDark.setSelected(false);
		themeDark.setBackgroundResource(R.drawable.rounded_button);
		themeNight.setSelected(true);
		themeNight.setBackgroundResource(R.drawable.rounded_button_select);
	}

	private void setThemeDark(Button themeClassic, Button themeDark, Button themeNight) {
		themeClassic.setSelected(false);
		themeClassic.setBackgroundResource(R.drawable.rounded_button);
		themeDark.setSelected(true);
		themeDark.setBackgroundResource(R.drawable.rounded_button_select);
		themeNight.setSelected(false);
		themeNight.setBackgroundResource(R.drawable.rounded_button);
	}

	private void setThemeClassic(Button themeClassic, Button themeDark, Button themeNight) {
		themeClassic.setSelected(true);
		themeClassic.setBackgroundResource(R.drawable.rounded_button_select);
		themeDark.setSelected(false);
		themeDark.setBackgroundResource(R.drawable.rounded_button);
		themeNight.setSelected(false);
		themeNight.setBackgroundResource(R.drawable.rounded_button);
	}

	public void applyTheme(final Context context, final Theme theme) {
		// The choice is persisted first and then applied in memory through the overload below.
		IOUtils.instance.saveTheme(context, theme);
		applyTheme (theme);
	}
	
	public void applyTheme(Theme theme) {
		// Config and graphics are updated before listeners are told, so listeners that read the
		// theme see the new one, and paintAll runs last to draw the updated state.
		GlobalConfig.instance.setTheme(theme);
		CarromGraphics.instance.updateTheme () ;
		notifyThemeChangeListeners(new ThemeChangeEvent(this, theme));
		CarromGraphics.instance.paintAll() ;
	}

	/**
	 * draw the single theme button, which is provided to change the whole game theme
	 */
	public void draw(Canvas c) {
		//draw settings button
		c.drawBitmap(settingButtonImage, settingButtonRect.left, settingButtonRect.top, null);
	}

}
