package com.game.carrom.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import com.game.carrom.domain.CoinType;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.ScoreBoards;
import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.repo.VelocityHandler;

/**
 * Draws the game's frames on the surface of the game screen.
 */
public class CarromGraphics extends CarromBase {

    public static final CarromGraphics instance = new CarromGraphics();

    /**
     * How long displayAndWait holds its message before play goes on.
     */
    static final long WAIT_MS = 1500;

    private final Paint statusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SurfaceHolder surfaceHolder;
    private boolean hold;
    private Bitmap background, statusBoard, restart, powder, powderOn;

    private CarromGraphics() {
        statusPaint.setColor(Color.BLACK);
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        RectF rect = dimension.getDestRect(ComponentType.RESTART);
        restart = imageCache.getCachedImage(R.drawable.restart, rect.width(), rect.height());
        rect = dimension.getDestRect(ComponentType.POWDER_BUTTON);
        powder = imageCache.getCachedImage(R.drawable.powder, rect.width(), rect.height());
        powderOn = imageCache.getCachedImage(R.drawable.powder_on, rect.width(), rect.height());
        updateTheme();
    }

    public void updateTheme() {
        background = imageCache.getCachedImage(getTheme().backgroundId,
                dimension.getValue(ComponentType.W_SCREEN), dimension.getValue(ComponentType.H_SCREEN));
        RectF rect = dimension.getDestRect(ComponentType.STATUS);
        statusBoard = imageCache.getCachedImage(getTheme().statusBoardId, rect.width(), rect.height());
    }

    /**
     * Paints the whole frame, the centre text included.
     */
    public void paintAll() {
        paint(true);
    }

    /**
     * Paints the frame without the centre text.
     */
    public void paintPlayboard() {
        paint(false);
    }

    public void display() {
        paintAll();
    }

    /**
     * Paints the frame and holds its message a moment: the next step of play waits for takeWait.
     */
    public void displayAndWait() {
        paintAll();
        hold = true;
    }

    /**
     * @return how long the next step of play waits for a held message; the hold is used up
     */
    public long takeWait() {
        long wait = hold ? WAIT_MS : 0;
        hold = false;
        return wait;
    }

    private synchronized void paint(boolean centreText) {
        if (surfaceHolder == null) return;
        Canvas canvas = surfaceHolder.lockCanvas();
        // no surface yet, or none any more
        if (canvas == null) return;
        try {
            draw(canvas, centreText);
        } finally {
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    public void draw(Canvas canvas) {
        draw(canvas, true);
    }

    private void draw(Canvas canvas, boolean centreText) {
        canvas.drawBitmap(background, 0, 0, null);
        PlayBoard.instance.drawBoardBorder(canvas);
        PlayBoard.instance.drawBoardAndCoins(canvas);
        PlayerPool.instance.draw(canvas);
        ScoreBoards.instance.draw(canvas);
        drawStatus(canvas);
        RectF rect = dimension.getDestRect(ComponentType.RESTART);
        canvas.drawBitmap(restart, rect.left, rect.top, null);
        rect = dimension.getDestRect(ComponentType.POWDER_BUTTON);
        canvas.drawBitmap(VelocityHandler.instance.isPowder() ? powderOn : powder, rect.left, rect.top, null);
        ThemesButton.instance.draw(canvas);
        if (GlobalConfig.instance.isShowHitter()) FSM.instance.getHitter().draw(canvas);
        if (centreText) DisplayableStatus.instance.draw(canvas);
    }

    /**
     * Whose turn it is, the colour to pocket and whether the queen waits for its cover.
     */
    private void drawStatus(Canvas canvas) {
        RectF rect = dimension.getDestRect(ComponentType.STATUS);
        canvas.drawBitmap(statusBoard, rect.left, rect.top, null);
        float textSize = Math.min(dimension.getValue(ComponentType.STATUS_TEXT), rect.height() / 2.6f);
        statusPaint.setTextSize(textSize);
        Player player = PlayerPool.instance.currPlayer();
        String colour = player.getCoinToGet() == CoinType.WHITE ? "White" : "Black";
        float x = rect.left + textSize / 3;
        canvas.drawText(player.getPlayerName(), x, rect.top + textSize * 1.1f, statusPaint);
        canvas.drawText(GlobalConfig.instance.isQueenCoverAwaited() ? colour + ", cover queen" : colour,
                x, rect.top + textSize * 2.3f, statusPaint);
    }
}
