/*
 * Rating dialog shown after an order. It displays the paid amount and the courier's photo, name
 * and service grade, and offers a rating bar, a close icon, a commit button and a toggle for an
 * evaluation panel. Each constructor stores one order entity and a type, then inflates the layout,
 * fills it and wires the toggle. Type 0 reads the personal order entity and type 1 the enterprise
 * one, so the type must match the constructor used. The caller supplies rating, close and commit
 * handling through the setters.
 */
package com.calrator.user.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrator.enterprise.bean.ComOrderDetail;
import com.calrator.user.R;
import com.calrator.user.entity.Order;
import com.calrator.user.entity.OrderDetail;

import java.math.BigDecimal;

/**
 * 评分框
 */
@SuppressLint("InflateParams")
public class GradeDialog extends Dialog implements View.OnClickListener {
	private TextView tvPayMoney, tvCourierName, tvCourierGrade,
			tvEvaluate;
	private ImageView ivCourierIcon, ivClose;
	private LinearLayout linearEvaluate;
	private RatingBar rbGrade;
	private Button btCommit;
	private ComOrderDetail.OrderInfoEntity orderInfoEntity;
	private Order order;
	private OrderDetail.RespDataEntity.BaseOrderEntity psnBaseOrderEntity;
	/**
	 * Defaults to -1, a value for which setData fills nothing.
	 */
	private int type = -1;	// 1：企业订单 0：普通快递

	public GradeDialog(Context context, ComOrderDetail.OrderInfoEntity order, int type) {
		super(context, R.style.MyDialogStyle);
		this.orderInfoEntity = order;
		this.type = type;
		setContentView(context);
		setData();
		setEvent();
	}
	public GradeDialog(Context context,OrderDetail.RespDataEntity.BaseOrderEntity psnBaseOrderEntity, int type) {
		super(context, R.style.MyDialogStyle);
		this.psnBaseOrderEntity = psnBaseOrderEntity;
		this.type = type;
		setContentView(context);
		setData();
		setEvent();
	}
	
	/**
	 * Overloads Dialog.setContentView with a Context argument. It must run before setData, which
	 * writes into the views found here.
	 */
	private void setContentView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_grade_dialog, null);
		tvPayMoney = (TextView) view
				.findViewById(R.id.activity_grade_dialog_tv_pay_money);
		tvCourierName = (TextView) view
				.findViewById(R.id.activity_grade_dialog_tv_courier_name);
		tvCourierGrade = (TextView) view
				.findViewById(R.id.activity_grade_dialog_tv_courier_grade);
		ivCourierIcon = (ImageView) view
				.findViewById(R.id.activity_grade_dialog_iv_courier_icon);
		ivClose = (ImageView) view
				.findViewById(R.id.activity_grade_dialog_iv_close);
		rbGrade = (RatingBar) view
				.findViewById(R.id.activity_grade_room_ratingbar);
		tvEvaluate = (TextView) view
				.findViewById(R.id.activity_grade_dialog_tv_complain_or_evaluate);
		btCommit = (Button) view
				.findViewById(R.id.activity_grade_dialog_bt_commit_evaluate);
		linearEvaluate = (LinearLayout) view
				.findViewById(R.id.activity_grade_dialog_linear_evaluate);
		super.setContentView(view);

	}

	/**
	 * The paid text appears only for amounts above zero, and the courier block keeps its layout
	 * defaults when there is no courier. In type 1 the amount and the assessment are strings
	 * parsed here, so a non-numeric value throws NumberFormatException.
	 */
	private void setData() {
		if(type == 0){
			if (psnBaseOrderEntity.getBasePaymentAmount() > 0) {
				tvPayMoney.setText("已支付" + psnBaseOrderEntity.getBasePaymentAmount());
			}
			if (psnBaseOrderEntity.getBase_courier() != null) {
				Glide.with(getContext())
						.load((String) psnBaseOrderEntity.getBase_courier()
								.getCourierPicture()).into(ivCourierIcon);
				tvCourierName.setText(psnBaseOrderEntity.getBase_courier().getRealname());
				tvCourierGrade.setText("服务：" + getGrade(psnBaseOrderEntity.getBase_courier().getUserassess()));
			}
		}
		if(type == 1){
			if (Float.parseFloat(orderInfoEntity.getBasePaymentAmount()) > 0) {
				tvPayMoney.setText("已支付" + orderInfoEntity.getBasePaymentAmount());
			}
			if (orderInfoEntity.getBase_courier() != null) {
				Glide.with(getContext())
						.load(orderInfoEntity.getBase_courier()
								.getCourierPicture()).into(ivCourierIcon);
				tvCourierName.setText(orderInfoEntity.getBase_courier().getRealname());
				tvCourierGrade.setText("服务：" + getGrade(Double.parseDouble(orderInfoEntity.getBase_courier().getUserAssess())));
			}
		}
	}

	private void setEvent() {
		tvEvaluate.setOnClickListener(this);
	}

	public void setOnRatingBarClick(RatingBar.OnRatingBarChangeListener ratingBarListener) {
		rbGrade.setOnRatingBarChangeListener(ratingBarListener);
	}

	public void setOnCloseClick(View.OnClickListener onclick) {
		ivClose.setOnClickListener(onclick);
	}

	public void setOnCommitClick(View.OnClickListener onclick) {
		btCommit.setOnClickListener(onclick);
	}
	
    /**
     * Rounds half-up to one decimal place through BigDecimal: 4.25 gives 4.3 and 4.75 gives 4.8.
     * Because new BigDecimal(double) keeps the exact binary value, a double such as 4.35, which is
     * stored just below that number, rounds to 4.3.
     */
    private double getGrade(double d) {
        final BigDecimal bg = new BigDecimal(d)
                .setScale(1, BigDecimal.ROUND_HALF_UP);//保留一位小数，四舍五入
        return bg.doubleValue();
    }


	@Override
	public void onClick(View v) {
		// Only the evaluate text is registered with this listener, and each tap flips the
		// evaluation panel between visible and gone.
		switch (v.getId()) {
		case R.id.activity_grade_dialog_tv_complain_or_evaluate:
			if (linearEvaluate.getVisibility() == View.VISIBLE) {
				linearEvaluate.setVisibility(View.GONE);
			} else {
				linearEvaluate.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}
}
