/*
 * Stand-in for the FancyShowCaseView library, which no registry here serves: shows its views one
 * after another, each once the one before it is hidden.
 */
package me.toptas.fancyshowcase;

import java.util.LinkedList;

public class FancyShowCaseQueue {
    private final LinkedList<FancyShowCaseView> views = new LinkedList<>();
    private FancyShowCaseView current;

    public FancyShowCaseQueue add(FancyShowCaseView view) {
        view.onHidden = this::show;
        views.add(view);
        return this;
    }

    public void show() {
        current = views.poll();
        if (current != null) {
            current.show();
        }
    }

    /** Drops the views not shown yet, and with hideCurrent the one on screen too. */
    public void cancel(boolean hideCurrent) {
        views.clear();
        if (hideCurrent && current != null) {
            current.remove();
        }
    }
}
