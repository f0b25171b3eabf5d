package com.game.carrom.repo;

import com.game.carrom.screen.ThemesButton;
import com.game.carrom.util.ImageCache;
import com.game.carrom.util.LayoutChangeListener;
import com.game.carrom.util.ThemeChangeListener;
import com.game.carrom.v2.ui.Theme;

/**
 * Base of the game's components: board sizes, images, the current theme and the change listeners,
 * which ThemesButton keeps.
 */
public class CarromBase {

    protected final BoardDimension dimension = BoardDimension.instance;
    protected final ImageCache imageCache = ImageCache.instance;

    public Theme getTheme() {
        return GlobalConfig.instance.getTheme();
    }

    public void registerSizeChangeListener(LayoutChangeListener listener) {
        ThemesButton.instance.registerSizeChangeListener(listener);
    }

    public void registerThemeChangeListener(ThemeChangeListener listener) {
        ThemesButton.instance.registerThemeChangeListener(listener);
    }
}
