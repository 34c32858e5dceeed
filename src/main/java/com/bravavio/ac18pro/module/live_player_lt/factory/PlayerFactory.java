/*
 * Chooses and builds one of two player strategies for a live view: a style of 1 gives one backed
 * by LtPlayerView, and any other value gives one backed by AliPlayerView. Each returned strategy
 * keeps its own view and prepared flag, and expects calls in a fixed order: createPlayerView
 * first, then prepare with a device, then play. stop, release, setPlayerCallback and
 * showSelectBgShape act only once a view exists. The view model, ViewPager2 and focus listener
 * passed to createPlayer are captured by the strategy and used in its later calls.
 */
package com.bravavio.ac18pro.module.live_player_lt.factory;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.live_player_lt.LiveLtAliViewModel;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.bravavio.ac18pro.module.live_player_lt.callback.PlayerCallback;
import com.bravavio.ac18pro.module.live_player_lt.callback.PlayerStrategy;
import com.bravavio.ac18pro.module.live_player_lt.view.AliPlayerView;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.module.live_player_lt.view.LtPlayerView;
import com.blankj.utilcode.util.LogUtils;

public class PlayerFactory {
    public static final String TAG = "PlayerFactory";

    public static PlayerStrategy createPlayer(int playerStyle, Context mContext, LiveLtAliViewModel viewModel, ViewPager2 viewPager2, IGestureDetectListener focusListener) {
        // Only the value 1 selects the LT player; every other style, including 0 and negatives,
        // falls to the Ali branch.
        if (playerStyle == 1) { // LT 播放
            return new PlayerStrategy() {
                private IPlayerView playerView; // LtPlayerView
                // Turns true only when prepare runs while a view is present, and turns false again
                // on release. stop leaves it set, so play after stop restarts without another
                // prepare.
                private boolean isPrepared = false;

                @Override
                public IPlayerView createPlayerView(Context context) {
                    LogUtils.d(TAG, "createPlayerView: ");
                    // Calling this again replaces the held view without releasing the previous
                    // one, and later calls act only on the newest view.
                    playerView = new LtPlayerView(context);
                    playerView.setViewModel(viewModel);
                    ((LtPlayerView) playerView).setViewPager2(viewPager2);
                    return playerView;
                }

                @Override
                public void prepare(CommonDevice device) {
                    // The device is read for this log before the view check, so a null device
                    // throws here even when there is no view.
                    LogUtils.dTag(TAG, "Simulating async preparation for lt:" + device.getNickName());
                    // Without an earlier createPlayerView this does nothing and isPrepared stays
                    // false, which in turn keeps play a no-op.
                    if (playerView != null) {
                        LtPlayerView ltPlayerView = (LtPlayerView) playerView;
                        ltPlayerView.prepare(device);
                        isPrepared = true;
                        // 监听双击 和 单击
                        ltPlayerView.setGestureDetectListener(new IGestureDetectListener() {
                            @Override
                            public void click(CommonDevice device1) {
                                // Forwards the device captured by prepare, not the argument the
                                // view reports, so the focus listener sees the device this
                                // strategy was last prepared with.
                                focusListener.click(device);
                            }

                            @Override
                            public void doubleClick(CommonDevice device1, float scaleX) {
                                focusListener.doubleClick(device, scaleX);
                            }
                        });
                    }
                }

                @Override
                public void play() {
                    LogUtils.dTag(TAG, " play isPrepared:" + isPrepared + ",playerView:" + playerView);
                    // Both checks matter: a view that exists but was never prepared, or was
                    // released, is not started.
                    if (isPrepared && playerView != null) {
                        LtPlayerView ltPlayerView = (LtPlayerView) playerView;
                        ltPlayerView.startLtPlayer();
                    }
                }

                @Override
                public void stop() {
                    if (playerView != null) {
                        LtPlayerView ltPlayerView = (LtPlayerView) playerView;
                        ltPlayerView.stopLtPlayer();
                    }
                }

                @Override
                public void release() {
                    if (playerView != null) {
                        LtPlayerView ltPlayerView = (LtPlayerView) playerView;
                        ltPlayerView.release();
                    }
                    // Reset even when there is no view, so play stays inert until prepare runs
                    // again.
                    isPrepared = false;
                }

                @Override
                public void setPlayerCallback(PlayerCallback callback) {
                    if (playerView != null) {
                        LtPlayerView ltPlayerView = (LtPlayerView) playerView;
                        // A callback passed before createPlayerView reaches no view and is
                        // dropped.
                        ltPlayerView.setPlayerCallback(callback);
                    }
                }

                // Returns null in this strategy; no frame is taken from the view.
                public Bitmap getCurrentFramePreview() {
                    return null;
                }

                @Override
                public void showSelectBgShape(boolean isShow) {
                    if (playerView != null) {
                        LtPlayerView ltPlayerView = (LtPlayerView) playerView;
                        ltPlayerView.showSelectBgShape(isShow);
                    }
                }

                public IPlayerView getPlayerView() {
                    return playerView;
                }
            };
        } else { // 默认返回 Ali 实现
            // Follows the same lifecycle as the LT branch, with three differences. The view gets
            // the view model through its constructor and no ViewPager2. The gesture listener is
            // attached before isPrepared is set. The callback is also kept in a field.
            return new PlayerStrategy() {
                private IPlayerView playerView;
                private PlayerCallback callback;
                private boolean isPrepared = false;

                @Override
                public IPlayerView createPlayerView(Context context) {
                    playerView = new AliPlayerView(context, viewModel);
                    return playerView;
                }

                @Override
                public void prepare(CommonDevice device) {
                    if (playerView != null) {
                        AliPlayerView ap = (AliPlayerView) playerView;
                        ap.prepare(device);
                        // 监听双击 和 单击
                        ap.setGestureDetectListener(new IGestureDetectListener() {
                            @Override
                            public void click(CommonDevice device1) {
                                focusListener.click(device);
                            }

                            @Override
                            public void doubleClick(CommonDevice device1, float scaleX) {
                                focusListener.doubleClick(device, scaleX);
                            }
                        });
                        isPrepared = true;
                    }
                }

                @Override
                public void play() {
                    if (isPrepared && playerView != null) {
                        AliPlayerView ap = (AliPlayerView) playerView;
                        ap.start();
                    }
                }

                @Override
                public void stop() {
                    if (playerView != null) {
                        AliPlayerView ap = (AliPlayerView) playerView;
                        ap.stop();
                    }
                }

                @Override
                public void release() {
                    if (playerView != null) {
                        AliPlayerView ap = (AliPlayerView) playerView;
                        ap.release();
                    }
                    isPrepared = false;
                }

                @Override
                public void setPlayerCallback(PlayerCallback callback) {
                    // The callback is stored even without a view, but only a view present at this
                    // moment receives it; createPlayerView does not pass it on later.
                    this.callback = callback;
                    if (playerView != null) {
                        AliPlayerView ap = (AliPlayerView) playerView;
                        ap.setPlayerCallback(callback);
                    }
                }

                public Bitmap getCurrentFramePreview() {
                    return null;
                }

                @Override
                public void showSelectBgShape(boolean isShow) {
                    if (playerView != null) {
                        AliPlayerView ap = (AliPlayerView) playerView;
                        ap.showSelectBgShape(isShow);
                    }
                }

                public IPlayerView getPlayerView() {
                    return playerView;
                }
            };
        }
    }
}
