/*
 * Base activity that runs a runtime-permission check as soon as it is created and reports the
 * outcome to its subclass. On API 23 (M) and later it asks Dexter for the permissions from
 * getMainFestList, with itself as listener. Earlier versions go straight to
 * resultPermissionFinish, since they grant manifest permissions at install. When Dexter reports, a
 * non-empty denied list goes to resultPermissionDeniedList and otherwise resultPermissionFinish is
 * called, so one of the two runs per check.
 */
package com.lanmelin.tool.Intro;

import android.content.Intent;
import android.os.Build;

import com.lanmelin.tool.Custom.Activity.CCustomActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public abstract class CBaseIntroAppCompatActivity extends CCustomActivity implements MultiplePermissionsListener
{
    private PermissionToken m_pPermissionToken = null;
    private MultiplePermissionsListener m_pMultiplePermissionsListener = null;

    protected abstract String[] getMainFestList();

    protected abstract void resultPermissionRationale();
    protected abstract void resultPermissionDeniedList(List<PermissionDeniedResponse> pPermissionDeniedResponse);
    protected abstract void resultPermissionFinish();

    @Override
    protected void create()
    {
        // 화면 전환 애니메이션 제거
        getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        requestCheckPermission();
    }

    private void setPermissionToken(PermissionToken pPermissionToken)
    {
        m_pPermissionToken = pPermissionToken;
    }

    protected void requestCheckPermission()
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            Dexter.withActivity(this).withPermissions(getMainFestList()).withListener(this).check();
        }
        else
        {
            resultPermissionFinish();
        }
    }

    /**
     * Continues the request at once, so the system dialog appears without an in-app explanation;
     * resultPermissionRationale is not called on this path.
     */
    private void requestPermissionRationale(PermissionToken pPermissionToken)
    {
        // 퍼션 허용/ 거절 팝업
        // 퍼스 다이렉트함.
        pPermissionToken.continuePermissionRequest();
    }

    private void requestPermissionGrantedList(List<PermissionGrantedResponse> pPermissionGrantedResponse)
    {

    }

    private void requestPermissionDeniedList(List<PermissionDeniedResponse> pPermissionDeniedResponse)
    {
        // A single denial is enough to route to resultPermissionDeniedList, even if the other
        // permissions were granted.
        if (pPermissionDeniedResponse.size() != 0)
        {
            resultPermissionDeniedList(pPermissionDeniedResponse);
        }
        else
        {
            resultPermissionFinish();
        }
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport pMultiplePermissionsReport)
    {
        // Granted responses go to a handler with an empty body, so only the denied list decides
        // the outcome.
        requestPermissionGrantedList(pMultiplePermissionsReport.getGrantedPermissionResponses());
        requestPermissionDeniedList(pMultiplePermissionsReport.getDeniedPermissionResponses());
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> pPermissionRequest, PermissionToken pPermissionToken)
    {
        requestPermissionRationale(pPermissionToken);
    }
}
