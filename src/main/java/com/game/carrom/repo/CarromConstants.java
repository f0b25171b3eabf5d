package com.game.carrom.repo;

/**
 * Physics constants of the game; BoardDimensionConstants adds the sizes.
 */
public interface CarromConstants {

    /**
     * Time step of one physics step; velocities are in pixels per unit of time.
     */
    float DT = 0.01f;

    /**
     * Velocities are divided by this each step; powder on the board makes it smaller.
     */
    float DECCL = 1.012f, DECCL_POWDER = 1.006f;

    /**
     * Striker speed per pixel of pull on the hitter.
     */
    float ACCEL = 15;

    /**
     * Share of the approach speed that two coins keep when they collide.
     */
    float ELASTICITY = 0.9f;
}
