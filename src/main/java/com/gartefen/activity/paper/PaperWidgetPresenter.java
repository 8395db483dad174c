package com.gartefen.activity.paper;

import androidx.lifecycle.ViewModelProvider;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.component.ui.paper.data.PaperPageCallback;
import com.ralrobex.component.ui.paper.data.PaperPageModel;
import com.ralrobex.daily.lib_library.ToastUtils2;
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
     * The static accessors let the anonymous callback reach the private a overloads.
     */
    static void access$21600(PaperWidgetPresenter presenter, PaperBean paperBean) {
        presenter.a(paperBean);
    }

    static void access$21700(PaperWidgetPresenter presenter, List<PaperNumInforListBean> pageBeans, String newsPaperDate) {
        presenter.a(pageBeans, newsPaperDate);
    }

    public static PaperWidgetPresenter a(PaperWidgetActivity activity) {
        return new PaperWidgetPresenter(activity);
    }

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
        public void onSuccess(PaperBean paperBean) {
            access$21600(PaperWidgetPresenter.this, paperBean);
        }

        @Override
        public void onPageNumSuccess(List<PaperNumInforListBean> pageBeans, String newsPaperDate) {
            access$21700(PaperWidgetPresenter.this, pageBeans, newsPaperDate);
        }

        @Override
        public void onError(int code, String msg) {
            ToastUtils2.showToast(msg);
        }
    };

    /** The paper's pages into the list (none: the list stays as it is). */
    private void a(PaperBean paperBean) {
        if (paperBean.getList() != null && !paperBean.getList().isEmpty()) {
            pageHelper.a(paperBean.getList());
        }
    }

    /**
     * One date with its page numbers is the paper to load (as the e-paper's controller does); the list
     * of a month's dates is the e-paper's calendar, which this page doesn't have.
     */
    private void a(List<PaperNumInforListBean> pageBeans, String newsPaperDate) {
        if (pageBeans == null || pageBeans.size() != 1) {
            return;
        }
        PaperNumInforListBean day = pageBeans.get(0);
        if (day.getList() != null && !day.getList().isEmpty()) {
            pageModel.requestPaperList(day.getDate(), newsPaperDate == null, false);
        }
    }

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

    /** The pages' list: one page a screen. */
    public void a() {
        pageHelper.a();
    }
}
