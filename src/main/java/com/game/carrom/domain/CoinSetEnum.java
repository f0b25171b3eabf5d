/*
 * Five coin themes, each naming the drawable resource ids for the white coin, black coin, queen
 * and striker images. Some sets share images: SET_1's striker is reused by SET_2 and COINS_NIGHT.
 */
package com.game.carrom.domain;

import com.game.carrom.main.R;

public enum CoinSetEnum {
    SET_1(R.drawable.white_coin_set1, R.drawable.black_coin_set1, R.drawable.queen_set1, R.drawable.striker_set1),
    SET_2(R.drawable.white_coin_set2, R.drawable.black_coin_set2, R.drawable.queen_set2, R.drawable.striker_set1),
    CLASSIC(R.drawable.white_coin_set3, R.drawable.black_coin_set3, R.drawable.queen_set3, R.drawable.striker_classic),
    COINS_DARK(R.drawable.white_coin_dark, R.drawable.black_coin_dark, R.drawable.queen_set1, R.drawable.striker_dark),
    COINS_NIGHT(R.drawable.white_coin_night, R.drawable.black_coin_night, R.drawable.queen_night, R.drawable.striker_set1);

    /**
     * The ids are fixed per constant when it is constructed and exposed as public final fields.
     */
    public final int whiteCoin;
    public final int blackCoin;
    public final int queen;
    public final int striker;

    CoinSetEnum(int whiteCoin, int blackCoin, int queen, int striker) {
        this.whiteCoin = whiteCoin;
        this.blackCoin = blackCoin;
        this.queen = queen;
        this.striker = striker;
    }
}
