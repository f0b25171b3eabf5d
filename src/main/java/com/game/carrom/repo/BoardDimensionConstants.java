/*
 * Gives the base layout measures in pixels for a 480x800 reference screen, which BoardDimension
 * multiplies by the ratio of the real screen width to 480. As interface fields they are implicitly
 * public static final and are inherited by implementing classes.
 */
package com.game.carrom.repo;

public interface BoardDimensionConstants extends CarromConstants {


    final float DEF_W_SCREEN = 480, DEF_H_SCREEN = 800;

    final float DEF_X_PADDING = 10;

    /**
     * Equals 480 minus 10 padding on each side, so the board spans the width.
     */
    final float DEF_SIDE_OUTER = 460;

    final float DEF_RADIUS_POCKET = 17;

    final float DEF_WIDTH_D = 260, DEF_HEIGHT_D = 20, DEF_R_D_CIRCLE = 10;
    /**
     * Replaces DEF_WIDTH_D when the board type is circular.
     */
    final float DEF_WIDTH_D_CIRCULAR = 220;

    final int R_COLLISION = 25;

    final float DEF_PLAY_BOARD_BORDER = 20;

    final float DEF_R_STRIKER = 15, DEF_R_COIN = 11;

    final float DEF_LINE_HITTER = 90, DEF_M_COIN = 10, DEF_M_STRIKER = 15, DEF_D_HITTER = 20;
    final float DEF_WIDTH1_HITTER = 7, DEF_WIDTH2_HITTER = 14;


    final float DEF_CENTRE_TEXT = 50, DEF_SCORE_TEXT = 25, DEF_STATUS_TEXT = 25, DEF_CENTRE_STROKE = 4;
    final float DEF_H_SCORE_BOARD = 100,DEF_H_SCORE_BOARD_CIRCULAR=200
            ,DEF_H_RESTART_BUTTON =60;

    final float DEF_STEP=20,DEF_STEP_ANG=0.01f;

    final int DEF_H_BANNER =50;

}
