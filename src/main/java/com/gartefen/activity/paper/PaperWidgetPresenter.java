package com.gartefen.activity.paper;

import androidx.lifecycle.ViewModelProvider;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.component.ui.paper.data.PaperPageCallback;
import com.ralrobex.component.ui.paper.data.PaperPageModel;
import com.ralrobex.entity.paper.PaperBean;
import com.ralrobex.entity.paper.PaperNumInforListBean;
import com.gartefen.activity.activity.PaperWidgetActivity;

import java.lang.invoke.MethodHandles;
import java.util.List;

public class PaperWidgetPresenter {
    public PaperPageModel pageModel;
    public final PaperSnapController pageHelper;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperWidgetPresenter.class);
    }

    /**
     * The static accessors let the anonymous callback reach the private native a overloads.
     */
    static void access$21600(PaperWidgetPresenter presenter, PaperBean paperBean) {
        presenter.a(paperBean);
    }

    static void access$21700(PaperWidgetPresenter presenter, List<PaperNumInforListBean> pageBeans, String newsPaperDate) {
        presenter.a(pageBeans, newsPaperDate);
    }

    public static native PaperWidgetPresenter a(PaperWidgetActivity activity);

    /**
     * Field initialisers run before the constructor body, so dataListener already exists when line
     * 293 registers it.
     */
    private final PaperPageCallback dataListener = new PaperPageCallback() {
        static {
            // lookupClass() yields this anonymous class
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus",
                    MethodHandles.lookup().lookupClass());
        }

        @Override
        public native void onSuccess(PaperBean paperBean);

        @Override
        public native void onPageNumSuccess(List<PaperNumInforListBean> pageBeans, String newsPaperDate);

        @Override
        public native void onError(int code, String msg);
    };

    private native void a(PaperBean paperBean);

    private native void a(List<PaperNumInforListBean> pageBeans, String newsPaperDate);

    public PaperWidgetPresenter(PaperWidgetActivity activity) {
        // pageHelper is set first and is final. The callbacks that the observer registration can
        // trigger may rely on it.
        pageHelper = new PaperSnapController(activity);
        // The model is scoped to the activity, so it outlives configuration changes and is shared
        // with anything else using the same provider.
        pageModel = new ViewModelProvider(activity).get(PaperPageModel.class);
        // The observer is bound to the activity's lifecycle. Callbacks stop once the activity is
        // destroyed.
        pageModel.observeChannelListener(activity, dataListener);
    }

    public native void a();
}
