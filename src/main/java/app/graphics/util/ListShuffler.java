/*
 * Randomizes Shuffleable items in place with a Fisher-Yates style loop in which each exchange goes
 * through swapWith on the items, and items flagged by a predicate take no part in any exchange.
 * The shuffleAvoiding variants build that predicate from an exclusion set and a PairPredicate,
 * flagging an item that matches any excluded value. shuffleHead and shuffleTail run the same loop
 * over the first count items or the items from offset on, so shuffleAvoidingBoth shuffles the two
 * regions separately and no exchange crosses the boundary. Each call creates its own Random.
 */
package app.graphics.util;

import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Fisher-Yates 셔플 유틸리티. Fisher-Yates shuffle utility.
 */
public class ListShuffler {

    // 예외 대상과 짝을 피하는 셔플 Shuffle avoiding exclude targets
    public static <T extends Shuffleable, S> void shuffleAvoiding(
            List<T> list, final Set<S> excludeList, final PairPredicate<T, S> pairChecker) {
        // True means the item is excluded; each check walks the whole exclusion set.
        shuffleFiltered(list, item -> {
            for (S exclude : excludeList) {
                if (pairChecker.matches(item, exclude)) return true;
            }
            return false;
        });
    }

    // 상단과 하단 영역을 각각 셔플 Shuffle head and tail regions separately
    public static <T extends Shuffleable, S> void shuffleAvoidingBoth(
            List<T> list, final Set<S> excludeList, final PairPredicate<T, S> pairChecker, int position) {
        shuffleHead(list, position, item -> {
            for (S exclude : excludeList) {
                if (pairChecker.matches(item, exclude)) return true;
            }
            return false;
        });
        shuffleTail(list, position, item -> {
            for (S exclude : excludeList) {
                if (pairChecker.matches(item, exclude)) return true;
            }
            return false;
        });
    }

    // 조건 필터 셔플 Shuffle with filter
    public static <T extends Shuffleable> void shuffleFiltered(List<T> list, ItemPredicate<T> shouldExclude) {
        Random rnd = new Random();
        // Counting i down from the size to 2, a random index in [0, i) is paired with i - 1, and
        // the swap happens only when neither item is flagged; when the random index equals i - 1
        // the item is swapped with itself.
        for (int i = list.size(); i > 1; i--) {
            int randomIndex = rnd.nextInt(i);
            if (!shouldExclude.accepts(list.get(randomIndex))) {
                if (!shouldExclude.accepts(list.get(i - 1))) {
                    list.get(i - 1).swapWith(list.get(randomIndex));
                }
            }
        }
    }

    // 상단 영역 셔플 Shuffle head region
    public static <T extends Shuffleable, S> void shuffleAvoidingHead(
            List<T> list, final Set<S> excludeList, final PairPredicate<T, S> pairChecker, int head) {
        shuffleHead(list, head, item -> {
            for (S exclude : excludeList) {
                if (pairChecker.matches(item, exclude)) return true;
            }
            return false;
        });
    }

    public static <T extends Shuffleable, S> void shuffleHead(List<T> list, int count, ItemPredicate<T> shouldExclude) {
        Random rnd = new Random();
        // count must not exceed the list size, or list.get throws IndexOutOfBoundsException.
        for (int i = count; i > 1; i--) {
            int randomIndex = rnd.nextInt(i);
            if (!shouldExclude.accepts(list.get(randomIndex))) {
                if (!shouldExclude.accepts(list.get(i - 1))) {
                    list.get(i - 1).swapWith(list.get(randomIndex));
                }
            }
        }
    }

    // 하단 영역 셔플 Shuffle tail region
    public static <T extends Shuffleable> void shuffleTail(List<T> list, int offset, ItemPredicate<T> shouldExclude) {
        Random rnd = new Random();
        // i counts the length of the tail region and every index is shifted by offset; e.g. size
        // 10 and offset 4 shuffle positions 4 to 9.
        for (int i = list.size() - offset; i > 1; i--) {
            int randomIndex = rnd.nextInt(i) + offset;
            if (!shouldExclude.accepts(list.get(randomIndex))) {
                if (!shouldExclude.accepts(list.get(i - 1 + offset))) {
                    list.get(i - 1 + offset).swapWith(list.get(randomIndex));
                }
            }
        }
    }

    /**
     * Tests an item against one exclusion entry.
     */
    public interface PairPredicate<T, S> {
        boolean matches(T item, S other);
    }

    /**
     * As used by the shuffle methods, true keeps the item out of any swap.
     */
    public interface ItemPredicate<T> {
        boolean accepts(T item);
    }
}
