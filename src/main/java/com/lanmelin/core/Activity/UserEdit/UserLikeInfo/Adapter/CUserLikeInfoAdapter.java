package com.lanmelin.core.Activity.UserEdit.UserLikeInfo.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanmelin.core.Cell.MemberItem.CMemberMainItem;
import com.lanmelin.core.Cell.MemberItem.IMemberMainItemDelegate;
import com.lanmelin.tool.Custom.Adapter.Recycler.CCustomAdapter;

import java.util.List;
import java.util.Map;

public class CUserLikeInfoAdapter extends CCustomAdapter<CMemberMainItem> {

    private IMemberMainItemDelegate m_pMemberMainItemDelegate;

    public static CUserLikeInfoAdapter create(Context pContext, IMemberMainItemDelegate pMemberMainItemDelegate) {
        CUserLikeInfoAdapter pAdapter = new CUserLikeInfoAdapter();
        pAdapter.setContext(pContext);
        pAdapter.setMemberMainItemDelegate(pMemberMainItemDelegate);

        return pAdapter;
    }

    @Override
    public List<Map<String,String>> getList() {
        return super.getList();
    }

    private IMemberMainItemDelegate getMemberMainItemDelegate() {
        return m_pMemberMainItemDelegate;
    }

    private void setMemberMainItemDelegate(IMemberMainItemDelegate m_pMemberMainItemDelegate) {
        this.m_pMemberMainItemDelegate = m_pMemberMainItemDelegate;
    }

    /***********************************************/
    // Protocol
    /***********************************************/
    @Override
    public CMemberMainItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return CMemberMainItem.create(
                getContext(),
                getMemberMainItemDelegate()
        );
    }

    @Override
    public void onBindViewHolder(CMemberMainItem pMemberMainItem, int nPosition) {
        Map<String,String> pItem = getList().get(nPosition);
        pMemberMainItem.setProfileImageURL(pItem.get("upload_t"));
        pMemberMainItem.setNickNameText(pItem.get("nick_name"));
        pMemberMainItem.setAgeDate(pItem.get("age"));
        pMemberMainItem.setGender(
                pItem.get("gender"),
                pItem.get("default_image")
        );
        pMemberMainItem.setCountryImageURL(pItem.get("country"));
        pMemberMainItem.setMessageText(pItem.get("message"));
        pMemberMainItem.setDateText(pItem.get("date"));
    }
}
