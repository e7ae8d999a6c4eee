/*
 * Works out how many fixed-size tiles fit on the screen. Sizes are given in dp and scaled by the
 * display density, a fixed allowance is taken off the height, and each dimension is filled by
 * getTileCountForSingleDimension. getTileCount returns the product of the rows and columns that
 * fit, while getRowColCountMatchingRatio keeps the fitted row count and adds columns until the
 * grid holds a given number of tiles.
 */
package com.callalia.trainer.lib.games.concentration;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class TileSpaceCalculator {
    private static final int TILE_WIDTH_DP = 100;
    private static final int TILE_HEIGHT_DP = 50;
    private static final int GRID_PADDING_DP = 20;
    private static final int GRID_SPACING_DP = 5;
    private static final int STATUS_BAR_DP = 100;

    public static int getTileCount(Context aContext) {
        WindowManager windows = (WindowManager) aContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windows.getDefaultDisplay().getMetrics(displayMetrics);

        float densityPx = displayMetrics.density;

        float gridPadding = GRID_PADDING_DP * densityPx;
        float gridSpacing = GRID_SPACING_DP * densityPx;

        float tileWidth = TILE_WIDTH_DP * densityPx;
        float tileHeight = TILE_HEIGHT_DP * densityPx;

        float statusBar = STATUS_BAR_DP * densityPx;

        // The allowance comes off the height only; columns use the full screen width.
        float availableHeightPixels = displayMetrics.heightPixels - statusBar;
        int rows = getTileCountForSingleDimension(availableHeightPixels, gridPadding, gridSpacing, tileHeight);

        int cols = getTileCountForSingleDimension(displayMetrics.widthPixels, gridPadding, gridSpacing, tileWidth);

        return rows * cols;
    }

    /**
     * Columns are not limited by the screen width; e.g. 5 fitted rows and 12 tiles give 3 columns,
     * since 5 times 2 is 10 and 5 times 3 is 15.
     */
    public static Point getRowColCountMatchingRatio(Context aContext, int aCount) {
        WindowManager windows = (WindowManager) aContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windows.getDefaultDisplay().getMetrics(displayMetrics);

        float densityPx = displayMetrics.density;

        float gridPadding = GRID_PADDING_DP * densityPx;
        float gridSpacing = GRID_SPACING_DP * densityPx;

        float tileHeight = TILE_HEIGHT_DP * densityPx;

        float statusBar = STATUS_BAR_DP * densityPx;

        float availableHeightPixels = displayMetrics.heightPixels - statusBar;
        int rows = getTileCountForSingleDimension(availableHeightPixels, gridPadding, gridSpacing, tileHeight);

        int cols = 1;

        while((rows * cols) < aCount) {
            cols++;
        }

        return new Point(cols, rows);
    }

    /**
     * Takes padding off both ends, then fits the first tile with no spacing and each later one
     * with spacing before it. E.g. 400 px, padding 20, spacing 5, tile 100: 360 left, then 100,
     * 105 and 105 leave 50, so 3 fit. Less than one tile of space gives 0.
     */
    private static int getTileCountForSingleDimension(float aSpacePixels, float aGridPadding,
                                                      float aGridSpacing, float aTileSize) {
        int tiles = 0;
        float pixelsRemaining = aSpacePixels - 2 * aGridPadding;
        float tileAndSpacing = aTileSize;
        while(tileAndSpacing <= pixelsRemaining) {
            tiles++;
            pixelsRemaining -= tileAndSpacing;
            tileAndSpacing = aTileSize + aGridSpacing;
        }
        return tiles;
    }
}
