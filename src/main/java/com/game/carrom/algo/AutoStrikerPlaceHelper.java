package com.game.carrom.algo;

import android.graphics.PointF;
import android.graphics.RectF;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.Player;
import com.game.carrom.domain.Pocket;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.CarromConstants;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.VelocityHandler;
import com.game.carrom.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * An automatic player's shot: from spots STEP apart along its D band, the striker is sent to hit
 * one of the player's coins (or the queen) towards a pocket, along paths clear of other coins,
 * as straight as can be and just fast enough under the game's friction. With no such shot it
 * shoots straight at its nearest coin.
 */
public class AutoStrikerPlaceHelper implements PathFinder, CarromConstants {

    /**
     * Cut shots wider than this angle (its cosine) are not tried.
     */
    static final double MIN_COS = 0.35;

    private final Player player;

    public AutoStrikerPlaceHelper(Player player) {
        this.player = player;
    }

    @Override
    public Coin getStrikerPosForBreak() {
        Coin striker = ManualStrikerPlaceHelper.place(player.getXCen(), player.getYCen());
        PointF centre = BoardDimension.instance.getCentre();
        aim(striker, centre.x, centre.y, BoardDimension.instance.getValue(ComponentType.MAX_VEL));
        return striker;
    }

    @Override
    public Coin getStrikerPosForCurrentMove() {
        BoardDimension dimension = BoardDimension.instance;
        Coin striker = CoinPool.instance.getStriker();
        float maxVel = dimension.getValue(ComponentType.MAX_VEL);
        float minVel = dimension.getValue(ComponentType.MIN_VEL);
        float deccl = VelocityHandler.instance.getDECCL();
        // speed lost per pixel travelled: each step moves v * DT and divides v by deccl
        float friction = (deccl - 1) / (deccl * DT);
        List<Coin> targets = getTargets();

        float bestX = 0, bestY = 0, bestGhostX = 0, bestGhostY = 0, bestSpeed = 0;
        double bestCos = MIN_COS;
        List<PointF> spots = getSpots(dimension.getValue(ComponentType.STEP));
        for (PointF spot : spots) {
            if (!Util.isFree(spot.x, spot.y, striker.rad, striker)) continue;
            for (Coin target : targets) {
                for (Pocket pocket : PlayBoard.instance.getPockets()) {
                    float toPocket = Util.distance(target.xCen, target.yCen, pocket.xCen, pocket.yCen);
                    float ux = (pocket.xCen - target.xCen) / toPocket, uy = (pocket.yCen - target.yCen) / toPocket;
                    // where the striker must touch the target to send it along u
                    float ghostX = target.xCen - ux * (striker.rad + target.rad);
                    float ghostY = target.yCen - uy * (striker.rad + target.rad);
                    float toGhost = Util.distance(spot.x, spot.y, ghostX, ghostY);
                    double cos = ((ghostX - spot.x) * ux + (ghostY - spot.y) * uy) / toGhost;
                    if (cos <= bestCos || !PlayBoard.instance.containsCoin(ghostX, ghostY, striker.rad)
                            || !isClear(target.xCen, target.yCen, pocket.xCen, pocket.yCen, target.rad, target)
                            || !isClear(spot.x, spot.y, ghostX, ghostY, striker.rad, target)) continue;
                    float targetSpeed = 1.2f * (friction * toPocket + minVel);
                    float transfer = (1 + ELASTICITY) * striker.mass / (striker.mass + target.mass);
                    float speed = (float) (targetSpeed / (transfer * cos)) + friction * toGhost;
                    if (speed > maxVel) continue;
                    bestCos = cos;
                    bestX = spot.x;
                    bestY = spot.y;
                    bestGhostX = ghostX;
                    bestGhostY = ghostY;
                    bestSpeed = speed;
                }
            }
        }
        if (bestSpeed > 0) {
            aim(ManualStrikerPlaceHelper.place(bestX, bestY), bestGhostX, bestGhostY, bestSpeed);
            return striker;
        }
        // no clear shot: straight at the nearest coin, from a spot picked at random so that
        // coins that no shot can reach are moved somewhere else
        PointF spot = spots.get((int) (Math.random() * spots.size()));
        ManualStrikerPlaceHelper.place(spot.x, spot.y);
        Coin nearest = targets.get(0);
        for (Coin target : targets) {
            if (Util.distance(striker.xCen, striker.yCen, target.xCen, target.yCen)
                    < Util.distance(striker.xCen, striker.yCen, nearest.xCen, nearest.yCen)) nearest = target;
        }
        aim(striker, nearest.xCen, nearest.yCen, maxVel / 2);
        return striker;
    }

    /**
     * The player's coins on the board and the queen while it is there; only the queen when the
     * player has one coin left, since that coin may not go in before the queen.
     */
    private List<Coin> getTargets() {
        CoinPool pool = CoinPool.instance;
        boolean queenOnBoard = !pool.getQueen().isPocketed();
        List<Coin> targets = new ArrayList<>();
        if (!queenOnBoard || pool.getRemainingCoin(player.getCoinToGet()) > 1) {
            for (Coin coin : pool.getAllCoins()) {
                if (!coin.isPocketed() && player.isMyCoin(coin)) targets.add(coin);
            }
        }
        if (queenOnBoard) targets.add(pool.getQueen());
        return targets;
    }

    private List<PointF> getSpots(float step) {
        RectF band = player.playerRect;
        boolean horizontal = band.width() >= band.height();
        float length = horizontal ? band.width() : band.height();
        List<PointF> spots = new ArrayList<>();
        for (float along = 0; along <= length; along += step) {
            spots.add(horizontal ? new PointF(band.left + along, band.centerY()) : new PointF(band.centerX(), band.top + along));
        }
        return spots;
    }

    /**
     * @return whether a coin of radius rad can go from a to b without touching a coin other than
     * the striker and except
     */
    static boolean isClear(float ax, float ay, float bx, float by, float rad, Coin except) {
        CoinPool pool = CoinPool.instance;
        float dx = bx - ax, dy = by - ay;
        float length2 = dx * dx + dy * dy;
        for (Coin coin : pool.getAllCoins()) {
            if (coin == except || coin == pool.getStriker() || coin.isPocketed()) continue;
            float t = Math.max(0, Math.min(1, ((coin.xCen - ax) * dx + (coin.yCen - ay) * dy) / length2));
            if (Util.intersects(ax + t * dx, ay + t * dy, coin.xCen, coin.yCen, rad + coin.rad)) return false;
        }
        return true;
    }

    private static void aim(Coin striker, float x, float y, float speed) {
        float dist = Util.distance(striker.xCen, striker.yCen, x, y);
        striker.xVel = speed * (x - striker.xCen) / dist;
        striker.yVel = speed * (y - striker.yCen) / dist;
    }
}
