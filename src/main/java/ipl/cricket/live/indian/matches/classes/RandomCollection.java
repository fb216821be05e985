package ipl.cricket.live.indian.matches.classes;

import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

/**
 * Picks items at random, each as often as its weight says. An item of weight 0 is never picked.
 */
public class RandomCollection<E> {
    private final NavigableMap<Double, E> map = new TreeMap<>();
    private final Random random = new Random();
    private double total = 0;

    public RandomCollection<E> add(double weight, E item) {
        if (weight > 0) {
            total += weight;
            map.put(total, item);
        }
        return this;
    }

    public E next() {
        return map.higherEntry(random.nextDouble() * total).getValue();
    }
}
