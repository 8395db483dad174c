/*
 * Routes runtime-permission results for TrackingDetailActivity by request code: request 502 goes
 * to requestSdcardSuccess when granted and requestSdcardFailed when denied. No code has a
 * rationale handler, and needShowRationale returns false for every code.
 */
package com.gartefen.activity.activity;

import com.zhy.m.permission.PermissionProxy;

public class TrackingDetailActivity$$PermissionProxy implements PermissionProxy<TrackingDetailActivity>  {
    @Override
    public void grant(TrackingDetailActivity source, int requestCode) {
        
        switch(requestCode)
        {
          // Case 502 has no break and falls into default, which only breaks, so nothing more runs.
          case 502:  source.requestSdcardSuccess();
          
             default:
             break;
        }
    }
    @Override
    public void rationale(TrackingDetailActivity source, int requestCode) {
        switch(requestCode)
        {
        
             default:
             break;
        }
    }

    @Override
    public void denied(TrackingDetailActivity source, int requestCode) {
        switch(requestCode)
        {
          // Same shape as grant: after requestSdcardFailed, control falls into default and leaves
          // the switch.
          case 502:  source.requestSdcardFailed();
          
             default:
             break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch(requestCode)
        {
        
             default:
             break;
        }
        return false;
    }


}
