/*
 * Home screen. On first creation it adds a banner with an empty picture list and a tracking
 * fragment as children. It then asks GetPlayingImageDAO for banner pictures and swaps in a new
 * banner when a non-empty list arrives. A tap on the send area opens SendExpressActivity. The
 * request is cancelled in onDestroy, and a failed or empty load keeps the first banner.
 */
package com.calrator.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrator.user.R;
import com.calrator.user.activity.SendExpressActivity;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.dao.GetPlayingImageDAO;
import com.calrator.user.entity.Picture;
import com.calrator.user.fragment.BannerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：轮播图、寄件入口、查件（含最近查询记录）
 */
public class IndexFragment extends Fragment implements View.OnClickListener, BaseDAOListener {

	/**
	 * 查询记录变化时发送此广播，首页的查件部分（TraceFragment，同一action）收到后重新加载最近记录
	 */
	public static String TRACE_BROAD_CAST = "com.trace.broadcast";

	private GetPlayingImageDAO playingImageDAO;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_index, container, false);
		view.findViewById(R.id.fragment_index_rela_send).setOnClickListener(this);
		// Children are added only on a fresh start. After recreation the child manager restores
		// them, and adding them again would duplicate them.
		if (savedInstanceState == null) {
			getChildFragmentManager().beginTransaction()
					.add(R.id.fragment_index_banner, new BannerFragment(new ArrayList<Picture>()))
					.add(R.id.fragment_index_trace, new TraceFragment())
					.commit();
		}
		// 轮播图片，取到后替换默认图片
		playingImageDAO = new GetPlayingImageDAO();
		playingImageDAO.setResultListener(this);
		playingImageDAO.startRequest();
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fragment_index_rela_send) {
			startActivity(new Intent(getActivity(), SendExpressActivity.class));
		}
	}

	@Override
	public void onDataLoaded(BaseDAO dao) {
		List<Picture> images = playingImageDAO.getResultImages();
		// isAdded guards against a reply that arrives after detachment. commitAllowingStateLoss
		// lets the replace go through even after state has been saved.
		if (isAdded() && images != null && images.size() > 0) {
			getChildFragmentManager().beginTransaction()
					.replace(R.id.fragment_index_banner, new BannerFragment(images))
					.commitAllowingStateLoss();
		}
	}

	@Override
	public void onDataFailed(BaseDAO dao) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		playingImageDAO.cancel();
	}
}
