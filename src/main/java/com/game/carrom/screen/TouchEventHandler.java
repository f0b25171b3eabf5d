/*
 * Turns touches on the game screen into game actions. Each event goes first to the theme button,
 * then a release on the restart or powder button is handled, and only while the FSM is in PLACING
 * does a touch reach the striker. There, a press decides whether the gesture aims (the hitter was
 * grabbed) or places (near the striker or its band). Later moves act on that choice, and a release
 * or cancel clears it. The fields carry this state from one event of a gesture to the next.
 */
package com.game.carrom.screen;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.fsm.FSM;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.VelocityHandler;
import com.game.carrom.util.Util;

/**
 * Touches on the game screen: the theme, restart and powder buttons, and the manual player's
 * turn, sliding the striker along its D band or pulling the hitter back to shoot.
 */
public class TouchEventHandler extends CarromBase implements View.OnTouchListener {

    private final Context context;
    private boolean placing;
    private boolean aiming;
    /**
     * Distance from the striker's centre at the press. The pull is how much farther than this the
     * finger has moved, so a grab anywhere on the hitter starts at zero pull.
     */
    private float grabDist;
    private double pull;

    public TouchEventHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (ThemesButton.instance.handleEvent(context, event)) return true;
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP && dimension.getDestRect(ComponentType.RESTART).contains(x, y)) {
            FSM.instance.newGame();
            return true;
        }
        if (action == MotionEvent.ACTION_UP && dimension.getDestRect(ComponentType.POWDER_BUTTON).contains(x, y)) {
            VelocityHandler.instance.setPowder(!VelocityHandler.instance.isPowder());
            CarromGraphics.instance.paintAll();
            return true;
        }
        // Touches are still consumed here by returning true, so nothing beneath the view sees
        // them.
        if (FSM.instance.getCurrentState() != FSM.State.PLACING) return true;

        Coin striker = CoinPool.instance.getStriker();
        RectF band = PlayerPool.instance.currPlayer().playerRect;
        float dist = Util.distance(striker.xCen, striker.yCen, x, y);
        if (action == MotionEvent.ACTION_DOWN) {
            aiming = FSM.instance.getHitter().isHitterClicked(x, y);
            grabDist = dist;
            pull = 0;
            RectF reach = new RectF(band);
            reach.inset(-striker.rad, -striker.rad);
            // The striker can be grabbed within two radii of its centre or anywhere in its band
            // widened by one radius on each side. A hitter grab takes precedence over placing.
            placing = !aiming && (dist <= 2 * striker.rad || reach.contains(x, y));
        }
        if (aiming) {
            // The pull is clamped to 0..LINE_HITTER. For example, with grabDist 40 and the finger
            // now 100 away, the pull is 60 unless the hitter line is shorter; a finger closer than
            // the grab point gives 0.
            pull = Math.max(0, Math.min(dimension.getValue(ComponentType.LINE_HITTER), dist - grabDist));
            double angle = Math.atan2(y - striker.yCen, x - striker.xCen);
            FSM.instance.aim(angle, pull);
            // A release with no pull shoots nothing, so a tap on the hitter only re-aims.
            if (action == MotionEvent.ACTION_UP && pull > 0) {
                // the striker goes opposite the pull, faster for a longer pull
                float speed = (float) Math.min(pull * VelocityHandler.instance.getACCEL(),
                        dimension.getValue(ComponentType.MAX_VEL));
                // Both components are negated, so a finger up-left of the striker sends it
                // down-right, at a speed capped by MAX_VEL.
                FSM.instance.strike(-(float) Math.cos(angle) * speed, -(float) Math.sin(angle) * speed);
            }
        } else if (placing) {
            // A band wider than tall lets the striker slide only in x, otherwise only in y. The
            // move is clamped to the band's ends, so the striker's centre stays within the band.
            if (band.width() >= band.height()) {
                striker.xCen = Math.max(band.left, Math.min(band.right, x));
            } else {
                striker.yCen = Math.max(band.top, Math.min(band.bottom, y));
            }
            // After the striker moves, re-aims at the hitter's current angle with zero pull.
            FSM.instance.aim(FSM.instance.getHitterAngle(), 0);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            aiming = false;
            placing = false;
        }
        return true;
    }
}
