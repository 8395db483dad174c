/*
 * Timer task for PaperService. Each run reads the service's model. On the first run it creates a
 * model, with the service's dataListener as callback, and stores it. It then calls
 * requestPaperTime(null).
 */
package com.gartefen.activity.service;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.component.ui.paper.data.PaperPageModel;

import java.util.TimerTask;

class PaperService$1 extends TimerTask {
    final PaperService service;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperService$1.class);
    }

    PaperService$1(PaperService service) {
        this.service = service;
    }

    /**
     * Asks for today's date list; the model is made once, with the service's callback.
     */
    @Override
    public void run() {
        PaperPageModel model = PaperService.access$21600(service);
        if (model == null) {
            // The setter returns what it stored, so the same object serves this call and every
            // later run.
            model = PaperService.access$21700(service, new PaperPageModel(service.dataListener));
        }
        model.requestPaperTime(null);
    }
}
