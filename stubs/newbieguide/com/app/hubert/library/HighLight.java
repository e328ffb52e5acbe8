// Stand-in for com.app.hubert.library.HighLight (NewbieGuide 1.x): a view to leave uncovered by the guide, and its shape.
package com.app.hubert.library;

import android.view.View;

public class HighLight {
    public enum Type {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    private final View hole;
    private final Type type;
    private int round;

    public HighLight(View hole, Type type) {
        this.hole = hole;
        this.type = type;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public View getHole() {
        return hole;
    }

    public Type getType() {
        return type;
    }

    public int getRound() {
        return round;
    }
}
