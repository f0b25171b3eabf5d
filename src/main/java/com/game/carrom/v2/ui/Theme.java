/*
 * Pairs each board shape with a colour scheme, bundling the Android drawable resource ids for
 * background, play board, board border, status panel and score panel, plus the coin set to draw.
 * Each constant's values are fixed at construction and read through public final fields.
 */
package com.game.carrom.v2.ui;

import com.game.carrom.domain.CoinSetEnum;
import com.game.carrom.main.R;

public enum Theme {

    /**
     * Rectangular variants share one border drawable across all three colour schemes.
     */
    RECT_CLASSIC(R.drawable.background, R.drawable.board_rect_classic, R.drawable.board_rect_border, R.drawable.status_board, R.drawable.score_board, CoinSetEnum.CLASSIC),
    RECT_DARK(R.drawable.background_dark, R.drawable.board_rect_dark, R.drawable.board_rect_border, R.drawable.status_board_dark, R.drawable.score_board_dark, CoinSetEnum.COINS_DARK),
    RECT_NIGHT(R.drawable.background_night, R.drawable.board_rect_night, R.drawable.board_rect_border, R.drawable.status_board_night, R.drawable.score_board_night, CoinSetEnum.COINS_NIGHT),
    /**
     * Circular variants reuse the rectangular ones' background, status and score drawables per
     * scheme; only board and border differ.
     */
    CIRCULAR_CLASSIC(R.drawable.background, R.drawable.board_circular_classic, R.drawable.board_circular_border, R.drawable.status_board, R.drawable.score_board, CoinSetEnum.CLASSIC),
    CIRCULAR_DARK(R.drawable.background_dark, R.drawable.board_circular_dark, R.drawable.board_circular_border, R.drawable.status_board_dark, R.drawable.score_board_dark, CoinSetEnum.COINS_DARK),
    CIRCULAR_NIGHT(R.drawable.background_night, R.drawable.board_circular_night, R.drawable.board_circular_border, R.drawable.status_board_night, R.drawable.score_board_night, CoinSetEnum.COINS_NIGHT);


    /**
     * Values are R.drawable ints, not bitmaps; resolve them through Android resources before
     * drawing.
     */
    public final int backgroundId;
    public final int playBoardId;
    public final int playBoardBorderId;
    public final int statusBoardId;
    public final int scoreBoardId;

    public final CoinSetEnum coinSetEnum;

    Theme(int backgroundId, int playBoardId, int playBoardBorderId, int statusBoardId, int scoreBoardId, CoinSetEnum coinSetEnum) {
        this.backgroundId = backgroundId;
        this.playBoardId = playBoardId;
        this.playBoardBorderId = playBoardBorderId;
        this.statusBoardId = statusBoardId;
        this.scoreBoardId = scoreBoardId;
        this.coinSetEnum = coinSetEnum;
    }
}
