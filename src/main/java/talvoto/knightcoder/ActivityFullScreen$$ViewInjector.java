/*
 * Binds the full-screen viewer's layout views to its fields and sends clicks on five of them to
 * one handler. inject looks up each view by id, casts and stores the four that back fields, and
 * attaches a listener to each click target that forwards the clicked view to target.onViewClicked.
 * Because the lookups are required, inject has to run after the layout is in place. reset clears
 * the stored fields.
 */
package talvoto.knightcoder;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sa90.materialarcmenu.ArcMenu;

public class ActivityFullScreen$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final talvoto.knightcoder.ActivityFullScreen target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivFullScreen, "field 'ivFullScreen'");
    target.ivFullScreen = (SubsamplingScaleImageView) view;
    // This view is both stored in a field and wired to the click handler, so it is cast and given
    // a listener.
    view = finder.findRequiredView(source, R.id.btnSetWallpaper, "field 'btnSetWallpaper' and method 'onViewClicked'");
    target.btnSetWallpaper = (FloatingActionButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'onViewClicked'");
    target.btnDownload = (FloatingActionButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.arcMenu, "field 'arcMenu'");
    target.arcMenu = (ArcMenu) view;
    // btnShare, ivBack and ivMore have no field; they are only wired to the handler, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnShare, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivMore, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the four field references are nulled; the click listeners stay attached to their views.
   */
  public static void reset(talvoto.knightcoder.ActivityFullScreen target) {
    target.ivFullScreen = null;
    target.btnSetWallpaper = null;
    target.btnDownload = null;
    target.arcMenu = null;
  }
}
