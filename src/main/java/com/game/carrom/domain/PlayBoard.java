/*
 * Chooses the circular or square board from global config; instance stays null until init runs.
 */
package com.game.carrom.domain;

import com.game.carrom.repo.GlobalConfig;

public class PlayBoard {
    public static CarromBoard instance;

    private PlayBoard() {
    }

    public static void init() {
        if (GlobalConfig.instance.isCircular()) {
            instance = new PlayBoardCircular();
        } else {
            instance = new PlayBoardSquare();
        }
    }
}
