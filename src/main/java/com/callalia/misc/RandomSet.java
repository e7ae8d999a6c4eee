package com.callalia.misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RandomSet
{
    /**
     * @param size how many different indexes to pick; at most max are picked
     * @param max  every index is below this (the size of the list they index)
     * @return the indexes, in random order
     */
    public static Set<Integer> getRandomSet(int size, int max)
    {
        List<Integer> indexes = new ArrayList<Integer>(max);
        for (int i = 0; i < max; ++i)
        {
            indexes.add(i);
        }
        Collections.shuffle(indexes);
        return new LinkedHashSet<Integer>(indexes.subList(0, Math.min(size, max)));
    }
}
