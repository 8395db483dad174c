/*
 * Sets the title from the date and page number at once. An AsyncTask then looks the page image up
 * in the local database by date and page, and asks the back end only on a miss. A fetched result
 * is stored, so the next load of that page stays local. The result goes to the helper's
 * PdfImageView on the UI thread, or a short toast appears when neither source gave one.
 */
package com.gartefen.activity.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gartefen.activity.R;
import com.gartefen.activity.helper.PdfHelper;
import com.gartefen.db.DatabaseHelper;
import com.gartefen.entity.PdfImage;
import com.gartefen.manager.PdfImageManager;

/**
 * The page's picture with its article areas: from the database, else from the back end (then
 * kept).
 */
public class PdfLoader {

	private final PdfHelper pdfHelper;

	public PdfLoader(PdfHelper pdfHelper) {
		this.pdfHelper = pdfHelper;
	}

	public void load() {
		pdfHelper.getTitleView().setText(pdfHelper.getDate() + "  " + pdfHelper.getPageNum() + "版");
		final int width = pdfHelper.getActivity().getResources().getDisplayMetrics().widthPixels;
		new AsyncTask<Void, Void, PdfImage>() {
			@Override
			protected PdfImage doInBackground(Void... params) {
				PdfImageManager pdfManager = new PdfImageManager();
				DatabaseHelper dbHelper = new DatabaseHelper(pdfHelper.getActivity());
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				PdfImage pdfImage = pdfManager.getPdfImageByDb(db, pdfHelper.getDate(), pdfHelper.getPageNum());
				if (pdfImage == null) {
					pdfImage = pdfManager.getPdfImageByWeb(pdfHelper.getDate(), pdfHelper.getPageNum(), width,
							(int) (width * 1.42F));
					if (pdfImage != null) {
						pdfManager.savePdfImage(db, pdfImage);
					}
				}
				dbHelper.close();
				return pdfImage;
			}

			@Override
			protected void onPostExecute(PdfImage pdfImage) {
				if (pdfImage == null) {
					Toast.makeText(pdfHelper.getActivity(), R.string.get_data_fail, Toast.LENGTH_SHORT).show();
				} else {
					pdfHelper.getPdfImageView().setPdfImage(pdfImage);
				}
			}
		}.execute();
	}
}
