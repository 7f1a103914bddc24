package app.effect.ripple;

import com.talrevo.dst.view.ZMRippleView;

public class RippleTask implements Runnable {
    public final ZMRippleView view;

    public void run() {
        ZMRippleView rippleView = view;
        int centerX = rippleView.getWidth() / 2;
        int centerY = view.getHeight() / 2;
        ZMRippleView.emit(rippleView, centerX, centerY);
        view.postDelayed((Runnable) this, (long) 1000);
    }

    public RippleTask(ZMRippleView zmRippleView) {
        super();
        view = zmRippleView;
    }
}
