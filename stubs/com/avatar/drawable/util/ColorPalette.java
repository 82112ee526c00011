package com.avatar.drawable.util;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the letter-avatar library's colour palette: a fixed list of fill colours and a
 * random source to pick from them.
 */
public class ColorPalette {

    public static ColorPalette DEFAULT = new ColorPalette(Arrays.asList(
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFF8A65));

    public List<Integer> colors;
    public Random random = new Random();

    public ColorPalette(List<Integer> colors) {
        this.colors = colors;
    }
}
