/*
 * Computes every on-screen size and rectangle of the carrom layout from the screen width, as one
 * shared singleton that readers query by ComponentType. setSize scales each base measure from
 * BoardDimensionConstants by the ratio of screen width to 480. It then stores the scalar sizes in
 * one map and lays out, top to bottom, the banner, the square board and the inscribed square.
 * resetLayout then adds the score boards and the button row beneath the board. resetLayout reads
 * the player grouping, player count and board type from GlobalConfig, so those must be set before
 * setSize or resetLayout runs.
 */
package com.game.carrom.repo;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.game.carrom.domain.PlayerGrouping;
import com.game.carrom.util.XMLResourceParser;

import java.util.HashMap;
import java.util.Map;

public class BoardDimension implements BoardDimensionConstants {

    /**
     * Shared instance built once at class load; its fields keep the base 480x800 values until
     * setSize is called.
     */
    public static BoardDimension instance = new BoardDimension();
    private float wScreen = DEF_W_SCREEN;
    private float hScreen = DEF_H_SCREEN;

    private float xPadding = DEF_X_PADDING, yPadding = 0;
    private float sideOuter = DEF_SIDE_OUTER, rPocket = DEF_RADIUS_POCKET;

    private float widthD = DEF_WIDTH_D, heightD = DEF_HEIGHT_D,
            rDCircle = DEF_R_D_CIRCLE;

    private float playBoardBorder = DEF_PLAY_BOARD_BORDER;

    private float rStriker = DEF_R_STRIKER, rCoin = DEF_R_COIN;
    private float lineHitter = DEF_LINE_HITTER, mCoin = DEF_M_COIN,
            mStriker = DEF_M_STRIKER,
            diaHitter = DEF_D_HITTER;
    private float width1Hitter = DEF_WIDTH1_HITTER, width2Hitter = DEF_WIDTH2_HITTER;
    private float centreText = DEF_CENTRE_TEXT, scoreText = DEF_SCORE_TEXT,
            statusText = DEF_STATUS_TEXT,
            centreStroke = DEF_CENTRE_STROKE;
    private float hScoreBoard=DEF_H_SCORE_BOARD,hRestartButton=DEF_H_RESTART_BUTTON,hBanner=DEF_H_BANNER;
    /**
     * Striker speed bounds in pixels; setSize rescales them with the screen width.
     */
    private float maxVel = 1200,minVel=10;
    /**
     * Not rescaled, so STEP and STEP_ANG keep their base values on every screen.
     */
    private float defStep=DEF_STEP,defStepAng=DEF_STEP_ANG;


    private final PointF centre = new PointF();
    /**
     * Filled by setSize and resetLayout; getDestRect returns null for a component not yet placed.
     */
    private final Map<ComponentType, RectF> dstRects = new HashMap<>();
    private final Map<ComponentType, Float> values = new HashMap<>();
    private float playBoardScaling=1;

    private BoardDimension() {

    }

    /**
     * Takes the screen size from the display metrics of the context's resources and then runs the
     * float version.
     */
    public void setSize(Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        wScreen = displayMetrics.widthPixels;
        hScreen = displayMetrics.heightPixels;

        setSize(wScreen, hScreen);

    }

    public void setSize(float wScreen, float hScreen) {

        // Only the width sets the scale, so the board fits the width and the height is handled by
        // padding. For a 1080-wide screen the scale is 2.25, giving xPadding 22.5 and sideOuter
        // 1035.
        float scale=(wScreen/ DEF_W_SCREEN);
        playBoardScaling=scale;
        scalePlayBoard(scale);

        hBanner=XMLResourceParser.instance.dpToPx(DEF_H_BANNER);


        //------------- Add margin ------------------
        addToMap();

        // Height needed by banner, board, score board and button row. If the banner were 150 on a
        // 1080x1920 screen, required is 150+1035+225+135=1545 and yPadding is (1920-1545)/4=93.75.
        // When required exceeds the screen height, padding drops to 0 and the banner shrinks to
        // whatever height is left.
        float required = hBanner + sideOuter + hScoreBoard + hRestartButton;
        int count = 4; //3 padding-> Banner & playboard & ScoreBoard or RedBlack component , another padding for the rest of the screen on top
        if (required > hScreen) {
            yPadding = 0;
            hBanner = hScreen - (sideOuter + hScoreBoard + hRestartButton);

        } else {
            yPadding = (hScreen - required) / count;
        }


        // -------------- Add banner ---------------------------

        RectF rectF = new RectF( xPadding ,0, wScreen-xPadding, hBanner);
        dstRects.put(ComponentType.BANNER,rectF);

        //------------- Add board to screen ---------------------


        float playBoardCentreX = (wScreen) / 2;
        // Uses the scaled sideOuter, which equals the value set just below. The base side is
        // 480-2*10=460, so 460*scale always equals wScreen-2*xPadding.
        float playBoardCentreY = rectF.bottom + yPadding + sideOuter/2;

        centre.set(playBoardCentreX, playBoardCentreY);

        sideOuter = wScreen - (2 * xPadding);

        rectF = new RectF(
                playBoardCentreX - sideOuter/2, playBoardCentreY - sideOuter/2,
                playBoardCentreX + sideOuter/2, playBoardCentreY + sideOuter/2);

        dstRects.put(ComponentType.PLAY_BOARD_OUTER, rectF);


        // Inner play area sits inside the outer square, inset on each side by the scaled border.
        // Example: 1035-2*45=945 wide.
        rectF = new RectF(
                rectF.left + playBoardBorder, rectF.top + playBoardBorder,
                rectF.right - playBoardBorder, rectF.bottom - playBoardBorder);
        dstRects.put(ComponentType.PLAY_BOARD_INNER, rectF);


        //--------------------------

        int sideSquare=(int)( rectF.width() / Math.sqrt(2));
        // A square inscribed in the circle whose diameter is the inner width, with side width/√2
        // cut to an int. Example: 945/1.414 gives 668, so it spans ±334 about the centre. The
        // integer halving loses half a pixel when the side is odd.
        rectF=new RectF(playBoardCentreX-(sideSquare/2),playBoardCentreY-(sideSquare/2)
                ,playBoardCentreX+(sideSquare/2),playBoardCentreY+(sideSquare/2));
        dstRects.put(ComponentType.SQUARE_INSIDE_CIRCLE,rectF);


        //-----------------------------
        //----------- Add ScoreBoard ---------------------
        //---------- Status, powder, setting & restart button ----------

        resetLayout();

    }

    /**
     * Needs PLAY_BOARD_OUTER, so setSize must have run first. It can be run again alone after the
     * grouping or player count changes. Team play uses two score boards, while INDIVIDUAL play
     * uses one per player. The player count must be 1 to 4: 0 makes scoreBoardRects[0] fail, and 5
     * overruns the scoreboards array.
     */
    public void resetLayout(){

        RectF rectF=getDestRect(ComponentType.PLAY_BOARD_OUTER);

        int scoreBoardCount=2;
        if(GlobalConfig.instance.getPlayerGrouping()==PlayerGrouping.INDIVIDUAL){
            scoreBoardCount=GlobalConfig.instance.getPlayerCount();
        }
        RectF[] scoreBoardRects = new RectF[scoreBoardCount];

        ComponentType[] scoreboards=
                {
                        ComponentType.SCORE_BOARD_1,
                        ComponentType.SCORE_BOARD_2,
                        ComponentType.SCORE_BOARD_3,
                        ComponentType.SCORE_BOARD_4
                };
        // Splits the width into equal boxes with a padding before, between and after them. For
        // 1080 wide and 4 players this is (1080-5*22.5)/4 = 241.875.
        float scoreBoardWidth=(wScreen-(xPadding*(scoreBoardCount+1)))/scoreBoardCount;

        float nextVal=0;
        for(int i=0;i<scoreBoardCount;i++){

            scoreBoardRects[i] = new RectF(xPadding+ nextVal, rectF.bottom + yPadding,xPadding+nextVal+scoreBoardWidth, rectF.bottom + yPadding + hScoreBoard);
            dstRects.put(scoreboards[i],scoreBoardRects[i]);
            nextVal+=xPadding+scoreBoardWidth;
        }

        // The status box takes what remains of the row after five paddings, the square restart
        // button and two buttons three quarters as wide. For 1080 wide this is
        // 1080-112.5-337.5=630. The row then runs 22.5–157.5, 180–810, 832.5–933.75 and
        // 956.25–1057.5.
        float statusWidth = wScreen - (5 * xPadding + hRestartButton + 3 * hRestartButton / 4 + 3 * hRestartButton / 4);


        float top = scoreBoardRects[0].bottom + yPadding;
        nextVal=xPadding;
        //---------- Restart-----------------
        rectF = new RectF(0,0,  hRestartButton,hRestartButton);
        rectF.offsetTo(nextVal,top);
        dstRects.put(ComponentType.RESTART, rectF);
        nextVal = rectF.right;
        //---------- Status -----------------
        rectF = new RectF(0,0,  statusWidth,hRestartButton);
        rectF.offsetTo(nextVal+xPadding,top);
        dstRects.put(ComponentType.STATUS, rectF);
        nextVal = rectF.right;
        //---------- Powder -----------------
        rectF = new RectF(0,0,  3 * hRestartButton / 4,hRestartButton);
        rectF.offsetTo(nextVal+xPadding,top);
        dstRects.put(ComponentType.POWDER_BUTTON, rectF);
        nextVal = rectF.right;
        //---------- Setting -----------------
        rectF = new RectF(0,0,  3 * hRestartButton / 4,hRestartButton);
        rectF.offsetTo(nextVal+xPadding,top);
        dstRects.put(ComponentType.SETTING_BUTTON, rectF);

    }

    /**
     * Multiplies each base measure by the width ratio. The D width uses its circular base when
     * GlobalConfig reports a circular board.
     */
    private void scalePlayBoard(float scale){

        xPadding = (DEF_X_PADDING  * scale);

        rPocket = DEF_RADIUS_POCKET * scale;
        if(GlobalConfig.instance.isCircular()){
            widthD = DEF_WIDTH_D_CIRCULAR * scale;
        }else{
            widthD = DEF_WIDTH_D * scale;
        }
        hScoreBoard = DEF_H_SCORE_BOARD  * scale;


        heightD = DEF_HEIGHT_D * scale;
        rDCircle = DEF_R_D_CIRCLE * scale;

        sideOuter = DEF_SIDE_OUTER * scale;

        playBoardBorder = DEF_PLAY_BOARD_BORDER * scale;

        rStriker = DEF_R_STRIKER * scale;
        rCoin = DEF_R_COIN * scale;
        lineHitter = DEF_LINE_HITTER* scale;
        mCoin = DEF_M_COIN * scale;
        mStriker = DEF_M_STRIKER* scale;
        diaHitter = DEF_D_HITTER* scale;
        width1Hitter = DEF_WIDTH1_HITTER* scale;
        width2Hitter = DEF_WIDTH2_HITTER* scale;
        centreText = DEF_CENTRE_TEXT* scale;
        scoreText = DEF_SCORE_TEXT* scale;
        statusText = DEF_STATUS_TEXT* scale;
        centreStroke = DEF_CENTRE_STROKE* scale;

        hRestartButton = DEF_H_RESTART_BUTTON* scale;

        maxVel = 1200* scale;
        minVel = 10* scale;

    }

    private void addToMap(){


        values.put(ComponentType.PLAY_BOARD_BORDER, playBoardBorder);

        values.put(ComponentType.LINE_HITTER, lineHitter);

        values.put(ComponentType.RADIUS_POCKET, rPocket);
        values.put(ComponentType.WIDTH_D, widthD);
        values.put(ComponentType.HEIGHT_D, heightD);

        values.put(ComponentType.R_STRIKER, rStriker);
        values.put(ComponentType.R_COIN, rCoin);

        values.put(ComponentType.DIA_HITTER, diaHitter);
        values.put(ComponentType.WIDTH1_HITTER, width1Hitter);
        values.put(ComponentType.WIDTH2_HITTER, width2Hitter);

        values.put(ComponentType.M_COIN, mCoin);
        values.put(ComponentType.M_STRIKER, mStriker);

        values.put(ComponentType.R_D_CIRCLE, rDCircle);
        values.put(ComponentType.W_SCREEN, wScreen);
        values.put(ComponentType.H_SCREEN, hScreen);

        values.put(ComponentType.CENTRE_TEXT, centreText);

        values.put(ComponentType.SCORE_TEXT, scoreText);
        values.put(ComponentType.STATUS_TEXT, statusText);

        values.put(ComponentType.CENTRE_STROKE, centreStroke);
        values.put(ComponentType.MAX_VEL, maxVel);
        values.put(ComponentType.MIN_VEL, minVel);
        values.put(ComponentType.STEP, defStep);
        values.put(ComponentType.STEP_ANG, defStepAng);
    }

    public RectF getDestRect(ComponentType componentType) {
        return dstRects.get(componentType);
    }

    public float getValue(ComponentType componentType) {
        // Unboxes the map entry, so asking for a ComponentType that addToMap never stored throws
        // NullPointerException.
        return values.get(componentType);
    }


    public PointF getCentre() {
        // Returns the live PointF that setSize updates in place, so callers see later changes
        // through it.
        return centre;
    }

    public float getPlayBoardScaling(){
        return playBoardScaling;
    }

}
