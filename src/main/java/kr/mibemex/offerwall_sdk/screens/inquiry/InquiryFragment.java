/*
 * Shows a form where the user picks one of the locally stored ads or a final catch-all entry,
 * enters a reply email and a message, and posts them to the server's ad inquiry endpoint.
 * onCreateView inflates the layout, tints it with stored style colors, then fills the spinner from
 * AdManager. adList backs the spinner adapter, and both onItemSelected and submitInquiry use it to
 * look up items by position, so the positions stay in step. Choosing an ad of type 3 prefills the
 * message with a template, and any other choice clears it. Sending checks the three inputs in
 * order and stops at the first failure with an alert. The request then runs asynchronously: on
 * success, an alert's OK button closes the host activity; on failure, an error alert is shown.
 */
package kr.mibemex.offerwall_sdk.screens.inquiry;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.data.AdInfo;
import kr.mibemex.offerwall_sdk.data.AdManager;
import kr.mibemex.offerwall_sdk.data.DeviceInfo;
import kr.mibemex.offerwall_sdk.net.ApiClient;
import kr.mibemex.offerwall_sdk.net.ApiRequest;
import kr.mibemex.offerwall_sdk.net.ApiResult;
import kr.mibemex.offerwall_sdk.net.IveApiClient;
import kr.mibemex.offerwall_sdk.util.DialogUtil2;
import kr.mibemex.offerwall_sdk.util.HtmlUtils;
import kr.mibemex.offerwall_sdk.util.Logger;
import kr.mibemex.offerwall_sdk.util.PrefsHelper;
import kr.mibemex.offerwall_sdk.util.ViewUtils;
import kr.mibemex.offerwall_sdk.custom_view.HintSpinner;

public class InquiryFragment extends DialogFragment implements View.OnClickListener,
    AdapterView.OnItemSelectedListener,
    ApiClient.Listener {

  /**
   * Spinner items in display order, so spinner position i is index i here; change this list only
   * together with the adapter built from it.
   */
  private ArrayList<AdItem> adList = new ArrayList<>();

  private HintSpinner adSpinner;
  private TextView descTextView;
  private AppCompatEditText emailEditText;
  private EditText contentEditText;
  private Button sendButton;

  /**
   * OK handler for the success alert; it ends the host activity, closing the screen once the
   * inquiry has been accepted.
   */
  private DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
      getActivity().finish();
    }
  };


  public static InquiryFragment newInstance() {
    return new InquiryFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_fragment_ads_inquiry, container, false);

    // Accent color read from stored style settings, applied to both the title text and the divider
    // under it.
    int titleColor = PrefsHelper.getInt(getContext(), "kr.mibemex.offerwall_sdk.style.accent_text");

    TextView titleTextView = (TextView) view.findViewById(R.id.kr_mibemex_offerwall_sdk_inquiry_title_text_view);
    titleTextView.setTextColor(titleColor);

    View headerDivider = view.findViewById(R.id.kr_mibemex_offerwall_sdk_inquiry_divider);
    headerDivider.setBackgroundColor(titleColor);

    adSpinner = (HintSpinner) view.findViewById(R.id.kr_mibemex_offerwall_sdk_inquiry_ad_spinner);
    adSpinner.setOnItemSelectedListener(this);

    descTextView = (TextView) view.findViewById(R.id.kr_mibemex_offerwall_sdk_desc_text_view);
    descTextView.setText(HtmlUtils.fromHtml(getString(R.string.kr_mibemex_offerwall_sdk_more_ads_inquiry_dialog_desc_value)));

    emailEditText = (AppCompatEditText) view.findViewById(R.id.kr_mibemex_offerwall_sdk_receive_email_edit_text);
    contentEditText = (EditText) view.findViewById(R.id.kr_mibemex_offerwall_sdk_inquiry_content_edit_text);

    sendButton = (Button) view.findViewById(R.id.kr_mibemex_offerwall_sdk_send_button);
    sendButton.setOnClickListener(this);

    int stroke = getResources().getDimensionPixelSize(R.dimen.kr_mibemex_offerwall_sdk_button_default_stroke_size);
    int btnBgColor = PrefsHelper.getInt(getContext(), "kr.mibemex.offerwall_sdk.style.button_bg");

    // mutate() gives this button its own drawable state, so recoloring it does not change other
    // views inflated from the same background resource; the cast requires the layout's background
    // to be a GradientDrawable.
    GradientDrawable background = (GradientDrawable) ((GradientDrawable) sendButton.getBackground()).mutate();
    background.setColor(btnBgColor);
    // The stroke uses the fill color, so the border blends into the button instead of showing as a
    // separate outline.
    background.setStroke(stroke, btnBgColor);
    ViewUtils.setBackground(sendButton, background);

    // Runs during view creation, so the spinner is filled before the user can interact with it.
    loadAds();

    return view;
  }

  /**
   * Reloads stored ads into adList and rebuilds the spinner adapter; clearing first keeps a
   * repeated call from duplicating entries.
   */
  private void loadAds() {
    AdManager adManager = new AdManager();
    adManager.load(getContext());

    adList.clear();
    for (AdInfo adInfo : adManager.getAdList()) {
      adList.add(new AdItem(adInfo.getAdIndex(), adInfo.getAdType(), adInfo.getAdName()));
    }
    // The catch-all entry is always appended last, with an empty index and type -1. The spinner
    // therefore has one choice even when no ads are stored, and submitting that entry sends an
    // empty ads_idx.
    adList.add(new AdItem("", -1, getString(R.string.kr_mibemex_offerwall_sdk_inquiry_etc)));

    // ArrayAdapter shows each item through toString(), which AdItem maps to the ad name.
    ArrayAdapter<AdItem> spinnerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, adList);
    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    adSpinner.setAdapter(spinnerAdapter);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }


  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.kr_mibemex_offerwall_sdk_send_button) {
      submitInquiry();
    }
  }

  /**
   * Checks the selection, then the email, then the content, each failure showing its own alert and
   * returning before any request is built. For example, a valid email with blank content shows
   * only the empty-content alert.
   */
  private void submitInquiry() {
    // 광고선택을 했는지 체크
    if (adSpinner.getSelectedItemPosition() == -1) {
      DialogUtil2.showAlert(getContext(),
          R.string.kr_mibemex_offerwall_sdk_alert_select_ad,
          R.string.kr_mibemex_offerwall_sdk_ok);
      return;
    }

    // 이메일을 입력했는지 체크
    String reqEmail = emailEditText.getText().toString();
    // Rejects both empty input and text that fails the platform email pattern, such as a value
    // with no domain after the at sign.
    if (TextUtils.isEmpty(reqEmail) || !Patterns.EMAIL_ADDRESS.matcher(reqEmail).matches()) {
      DialogUtil2.showAlert(getContext(),
          R.string.kr_mibemex_offerwall_sdk_alert_invalid_email,
          R.string.kr_mibemex_offerwall_sdk_ok);
      return;
    }

    // 문의내용을 입력했는지 체크
    String reqContent = contentEditText.getText().toString();
    if (TextUtils.isEmpty(reqContent)) {
      DialogUtil2.showAlert(getContext(),
          R.string.kr_mibemex_offerwall_sdk_alert_empty_content,
          R.string.kr_mibemex_offerwall_sdk_ok);
      return;
    }

    // The position maps straight into adList because the adapter was built from this same list.
    AdItem selectedItem = adList.get(adSpinner.getSelectedItemPosition());

    IveApiClient iveApiClient = new IveApiClient(getContext());
    ApiRequest apiRequest = new ApiRequest.Builder("/sdk/media_user/ads_inquiry", ApiRequest.HttpMethod.POST)
        .addParam("appcode", DeviceInfo.getInstance().getAppCode(getContext()))
        .addParam("uid", DeviceInfo.getInstance().getUserId(getContext()))
        .addParam("dvc", DeviceInfo.getInstance().getDevice())
        .addParam("ads_idx", selectedItem.adIndex)
        .addParam("email", reqEmail)
        .addParam("content", reqContent)
        .addParam("sdk_ver", "1.1.7")
        .build();

    // Returns without waiting; the outcome arrives in onIveApiSuccess or onIveApiFail, because
    // this fragment is the listener.
    iveApiClient.executeAsync(apiRequest, this);
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    // i indexes adList directly because the adapter wraps that list.
    AdItem selectedItem = adList.get(i);
    // 타입 3 광고는 CPA 문의 양식으로 내용을 채운다
    if (selectedItem.adType == 3) {
      contentEditText.setText(R.string.kr_mibemex_offerwall_sdk_inquiry_content_hint_cpa);
    } else {
      // Any other type clears the message, so changing the selection discards text the user had
      // typed.
      contentEditText.setText("");
    }

    Logger.info("InquiryFragment", selectedItem.adIndex + " : " + selectedItem.adType + " : " + selectedItem.adName);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
    // do nothing..
  }

  /**
   * Spinner entry holding the index sent as ads_idx, the type that decides the message template,
   * and the name shown in the list.
   */
  private class AdItem {
    public String adIndex;
    public int adType;
    public String adName;

    public AdItem(String adIndex, int adType, String adName) {
      this.adIndex = adIndex;
      this.adType = adType;
      this.adName = adName;
    }

    @Override
    public String toString() {
      return adName;
    }
  }


  @Override
  public void onIveApiSuccess(ApiRequest apiRequest, ApiResult apiResult) {
    DialogUtil2.hideProgress();

    // Only a response for the inquiry path shows the success alert, whose OK then finishes the
    // activity through finishListener.
    if ("/sdk/media_user/ads_inquiry".equals(apiRequest.getUrl())) {
      DialogUtil2.showAlert(getContext(),
          R.string.kr_mibemex_offerwall_sdk_inquiry_result_success,
          R.string.kr_mibemex_offerwall_sdk_ok, finishListener);
    }
  }

  @Override
  public void onIveApiFail(ApiRequest apiRequest, ApiResult apiResult) {
    DialogUtil2.hideProgress();

    // Prefers the server's own status and message when the result carries both; otherwise falls
    // back to a generic server-error alert.
    if (apiResult.hasStatusAndMessage()) {
      DialogUtil2.showAlert(
          getContext(),
          apiResult.status,
          apiResult.message,
          R.string.kr_mibemex_offerwall_sdk_ok, null);
    } else {
      DialogUtil2.showAlert(getContext(),
          R.string.kr_mibemex_offerwall_sdk_alert_server_error,
          R.string.kr_mibemex_offerwall_sdk_ok);
    }
  }

}
