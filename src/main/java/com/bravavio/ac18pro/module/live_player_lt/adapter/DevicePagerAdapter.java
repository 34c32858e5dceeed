/*
 * Feeds a ViewPager2 with live-video pages for a device list: in single mode one page per device,
 * in quad mode one page per group of up to four devices. Every page uses the holder type that
 * matches the current PlayMode. Each holder creates its players through PlayerFactory by device
 * platform, places the player view in its container and listens to it as a PlayerCallback. A
 * player is created on bind, prepared and played by startPlayback, stopped when its page detaches,
 * and released on recycle or handlePageDestroy, and bind replaces any earlier player. Clicks from
 * players reach the IGestureDetectListener given to the adapter, and quad pages highlight the
 * clicked slot first.
 */
package com.bravavio.ac18pro.module.live_player_lt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.live_player_lt.LiveLtAliViewModel;
import com.bravavio.ac18pro.module.live_player_lt.bean.PlayMode;
import com.bravavio.ac18pro.module.live_player_lt.callback.IGestureDetectListener;
import com.bravavio.ac18pro.module.live_player_lt.callback.PlayerCallback;
import com.bravavio.ac18pro.module.live_player_lt.callback.PlayerStrategy;
import com.bravavio.ac18pro.module.live_player_lt.factory.PlayerFactory;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DevicePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "DevicePagerAdapter";

    private static final int VIEW_TYPE_SINGLE_PLAYER = 1;
    private static final int VIEW_TYPE_QUAD_PLAYER = 2;

    /**
     * Starts as the view model's own list object; updateData replaces it with a copy, so later
     * changes to the passed list do not reach the adapter.
     */
    private List<CommonDevice> allDevices; // Holds all devices
    /**
     * Decides both the view type and the page count for every position.
     */
    private PlayMode currentPlayMode;

    private final LiveLtAliViewModel viewModel;

    private IGestureDetectListener deviceFocusListener;

    private Context context;

    private final ViewPager2 viewPager2;

    public DevicePagerAdapter(Context context, LiveLtAliViewModel vm, IGestureDetectListener click, ViewPager2 viewPager2) {
        this.context = context;
        this.allDevices = vm.allDevices.getValue();
        // A null mode in the view model falls back to SINGLE_SCREEN.
        this.currentPlayMode = vm.currentPlayMode.getValue() != null ? vm.currentPlayMode.getValue() : PlayMode.SINGLE_SCREEN;
        this.viewModel = vm;
        this.deviceFocusListener = click;
        this.viewPager2 = viewPager2;
    }

    public void updateData(List<CommonDevice> newDevices, PlayMode newMode) {
        this.allDevices = newDevices != null ? new ArrayList<>(newDevices) : new ArrayList<>();
        this.currentPlayMode = newMode;
        // A full refresh is needed because a mode change alters the view type and page count of
        // every position at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the mode, not on the position, so all pages share one type and
        // a mode change calls for new holders.
        if (currentPlayMode == PlayMode.SINGLE_SCREEN) {
            return VIEW_TYPE_SINGLE_PLAYER;
        } else {
            return VIEW_TYPE_QUAD_PLAYER;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each layout must match its holder: item_device_player must contain playerViewContainer,
        // and item_quad_player the four quad_player_container ids.
        if (viewType == VIEW_TYPE_SINGLE_PLAYER) {
            View itemView = inflater.inflate(R.layout.item_device_player, parent, false);
            return new SinglePlayerViewHolder(itemView, viewModel, viewPager2, deviceFocusListener);
        } else {
            View itemView = inflater.inflate(R.layout.item_quad_player, parent, false);
            return new QuadPlayerViewHolder(itemView, viewModel, viewPager2, deviceFocusListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only logs and attaches no device; holders get their devices through their own bind
        // methods.
        Log.d(TAG, "onBindViewHolder: position " + position + ", mode: " + currentPlayMode);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no pages in either mode.
        if (allDevices.isEmpty()) {
            return 0;
        }
        // Quad mode rounds up: 5 devices give ceil(5 / 4.0) = 2 pages, the second holding one
        // device, and 8 devices also give 2 pages.
        if (currentPlayMode == PlayMode.SINGLE_SCREEN) {
            return allDevices.size();
        } else {
            // For QUAD_SCREEN, number of pages is total devices / devices per page (4)
            return (int) Math.ceil((double) allDevices.size() / 4.0);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Can be NO_POSITION (-1) if the item is already gone; handlePageDetach uses it only in
        // its log line.
        int position = holder.getBindingAdapterPosition();
        // Detaching only stops playback, so the players stay alive for a later start, and
        // onViewRecycled releases them.
        handlePageDetach(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        LogUtils.d(TAG, "onViewRecycled: " + holder.getBindingAdapterPosition());
        // Recycling ends the holder's current content, so its players are released, not just
        // stopped, and their views removed.
        if (holder instanceof SinglePlayerViewHolder) {
            ((SinglePlayerViewHolder) holder).releasePlayer();
        } else if (holder instanceof QuadPlayerViewHolder) {
            ((QuadPlayerViewHolder) holder).releaseAllSubPlaybacks();
        }
    }

    /**
     * Stops, without releasing, the players on a page; a null holder, such as a failed lookup for
     * a position, is logged and ignored.
     */
    public void handlePageDetach(RecyclerView.ViewHolder holder, int position) {
        LogUtils.dTag(TAG, "handlePageDetach: " + position + ",isSplit=" + (viewModel.currentPlayMode.getValue() == PlayMode.QUAD_SCREEN));
        if (holder == null) {
            Log.w(TAG, "handlePageDetach: findViewHolderForAdapterPosition returned null for position: " + position);
            return;
        }
        if (holder instanceof DevicePagerAdapter.SinglePlayerViewHolder) {
            ((DevicePagerAdapter.SinglePlayerViewHolder) holder).stopPlayback();
        } else if (holder instanceof DevicePagerAdapter.QuadPlayerViewHolder) {
            ((DevicePagerAdapter.QuadPlayerViewHolder) holder).stopAllSubPlaybacks();
        }
    }

    /**
     * Makes the same checks as handlePageDetach but releases the players, so the page needs bind
     * again before it can play.
     */
    public void handlePageDestroy(RecyclerView.ViewHolder holder, int position) {
        LogUtils.dTag(TAG, "handlePageDetach: " + position + ",isSplit=" + (viewModel.currentPlayMode.getValue() == PlayMode.QUAD_SCREEN));
        if (holder == null) {
            Log.w(TAG, "handlePageDetach: findViewHolderForAdapterPosition returned null for position: " + position);
            return;
        }
        if (holder instanceof DevicePagerAdapter.SinglePlayerViewHolder) {
            ((DevicePagerAdapter.SinglePlayerViewHolder) holder).releasePlayer();
        } else if (holder instanceof DevicePagerAdapter.QuadPlayerViewHolder) {
            ((DevicePagerAdapter.QuadPlayerViewHolder) holder).releaseAllSubPlaybacks();
        }
    }

    // Helper to find the index of a device in the allDevices list
    private int findIndexFromAllDevices(CommonDevice device) {
        // Compares by identity, not equals, so only the very object from the view model's list
        // matches; a missing device and a null list both give 0, which is also the first device's
        // index.
        List<CommonDevice> fullList = viewModel.allDevices.getValue();
        if (fullList != null) {
            for (int i = 0; i < fullList.size(); i++) {
                if (device == fullList.get(i)) {
                    return i;
                }
            }
        }
        return 0; // Default to 0 if not found or list is null
    }


    // ViewHolder for Single Player Mode
    public static class SinglePlayerViewHolder extends RecyclerView.ViewHolder implements PlayerCallback {
        FrameLayout playerViewContainer;
        /**
         * Null before bind and after releasePlayer; startPlayback does nothing while it is null.
         */
        PlayerStrategy currentPlayer;
        CommonDevice currentDevice;
        private final LiveLtAliViewModel vm;
        private final ViewPager2 viewPager;
        private final IGestureDetectListener focusListener;
        /**
         * Set by startPlayback and cleared by stopPlayback and by bind. It keeps startPlayback from
         * preparing the same player twice.
         */
        private boolean isPlaying = false; // Track playing state

        SinglePlayerViewHolder(View itemView, LiveLtAliViewModel vm, ViewPager2 viewPager2, IGestureDetectListener click) {
            super(itemView);
            // The layout must contain this id, or findViewById returns null.
            playerViewContainer = itemView.findViewById(R.id.playerViewContainer);
            this.vm = vm;
            this.viewPager = viewPager2;
            this.focusListener = click;
        }

        /**
         * Rebuilds the page for one device: it clears the container, releases any earlier player,
         * creates a player for the device's platform and adds that player's view. It does not
         * start playback, so startPlayback must follow.
         */
        public void bind(CommonDevice device, int position) {
            this.currentDevice = device;
            playerViewContainer.removeAllViews(); // Clear previous player view if any

            // Release the previous player before creating a new one
            if (this.currentPlayer != null) {
                // Released first so a page never holds two live players; isPlaying is reset so the
                // new player can be started.
                this.currentPlayer.release();
                this.currentPlayer = null;
                isPlaying = false;
            }
            this.currentPlayer = PlayerFactory.createPlayer(
                    device.getPlatform(),
                    itemView.getContext(),
                    this.vm,
                    this.viewPager,
                    this.focusListener
            );
            // Registering this holder lets the player report its prepared, error, completion and
            // buffering events to the methods below.
            this.currentPlayer.setPlayerCallback(this);
            IPlayerView playerView = currentPlayer.createPlayerView(itemView.getContext());

            // Add the player's view to the container
            playerViewContainer.addView((View) playerView);
        }

        public void startPlayback() {
            if (isPlaying) {
                Log.d(TAG, "SinglePlayerVH START playback: Already playing device: " + (currentDevice != null ? currentDevice.getNickName() : "N/A"));
                return;
            }

            // Needs a bound device with an IoT id and a player; if any is missing, nothing happens
            // and isPlaying stays false, so a later call can try again.
            if (currentDevice != null && currentPlayer != null && currentDevice.getIotId() != null) {
                LogUtils.d(TAG, "SinglePlayerVH: startPlayback for " + currentDevice.getNickName() + ",devType=" + currentDevice.getPlatform());
                currentPlayer.prepare(currentDevice);
                currentPlayer.play();
                isPlaying = true;
            }
        }

        public void stopPlayback() {
            if (currentPlayer != null) {
                LogUtils.d(TAG, "SinglePlayerVH: stopPlayback for " + (currentDevice != null ? currentDevice.getNickName() : "N/A"));
                // Only stops; the player and its view remain, and the next startPlayback prepares
                // the player again.
                currentPlayer.stop();
                isPlaying = false;
            }
        }

        public void releasePlayer() {
            LogUtils.d(TAG, "SinglePlayerVH: releasePlayer for " + (currentDevice != null ? currentDevice.getNickName() : "N/A"));
            // Stops first, then releases and clears the container so no view of the released
            // player stays on screen.
            stopPlayback();
            if (currentPlayer != null) {
                currentPlayer.release();
            }
            currentPlayer = null;
            playerViewContainer.removeAllViews();
        }

        @Override
        public void onPrepared() {
            // Callbacks that arrive after the page left the window are ignored; post defers the
            // rest to the view's message queue.
            if (!itemView.isAttachedToWindow()) return;
            itemView.post(() -> {
                View view = playerViewContainer.getChildAt(0);
                Log.d(TAG, "SinglePlayerVH: onPrepared (itemView.post) - Visibility updated");
            });
        }

        @Override
        public void onError(int errorCode, String errMsg) {
            // Errors after the page is detached are ignored; otherwise they are only logged.
            if (!itemView.isAttachedToWindow()) return;
            Log.e(TAG, "SinglePlayerVH: onError for " + currentDevice.getNickName() + " - " + errMsg);
            View view = playerViewContainer.getChildAt(0);
        }

        @Override
        public void onCompletion() {
            Log.d(TAG, "SinglePlayerVH: onCompletion " + currentDevice.getNickName());
        }

        @Override
        public void onBufferingStart() {
            Log.d(TAG, "SinglePlayerVH: onBufferingStart " + currentDevice.getNickName());
        }


        /**
         * Returns null before bind and after releasePlayer.
         */
        public PlayerStrategy getPlayer() {
            return currentPlayer;
        }
    }

    // ViewHolder for Quad Player Mode (4 devices per page)
    public static class QuadPlayerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled in order of containers 1 to 4, so list index i is slot i (0 to 3) and lines up
         * with subPlayerControllers.
         */
        List<FrameLayout> subPlayerContainers = new ArrayList<>();
        List<QuadPlayerViewHolder.SubPlayerController> subPlayerControllers = new ArrayList<>();
        private final LiveLtAliViewModel vm;
        private final ViewPager2 viewpage;
        private final IGestureDetectListener focusListener;
        /**
         * True from startAllSubPlaybacks until stop, release or bind clears it; it keeps the four
         * slots from being prepared twice.
         */
        private boolean isPlaying = false;

        QuadPlayerViewHolder(View itemView, LiveLtAliViewModel vm, ViewPager2 viewPager2, IGestureDetectListener click) {
            super(itemView);
            this.vm = vm;
            this.viewpage = viewPager2;
            this.focusListener = click;
            subPlayerContainers.add(itemView.findViewById(R.id.quad_player_container_1));
            subPlayerContainers.add(itemView.findViewById(R.id.quad_player_container_2));
            subPlayerContainers.add(itemView.findViewById(R.id.quad_player_container_3));
            subPlayerContainers.add(itemView.findViewById(R.id.quad_player_container_4));

            // One controller per container, created once for the holder's life and reused across
            // binds.
            for (int i = 0; i < 4; i++) {
                subPlayerControllers.add(new QuadPlayerViewHolder.SubPlayerController(subPlayerContainers.get(i), i));
            }
        }

        public List<FrameLayout> getSubPlayerContainers() {
            return subPlayerContainers;
        }

        /**
         * Expects this page's devices, up to four: slot i gets devices.get(i), and slots past the
         * end get null, which releases their players. With 2 devices, slots 2 and 3 are emptied.
         */
        public void bind(List<CommonDevice> devices, int parentAdapterPagePosition) {
            isPlaying = false;
            for (int i = 0; i < 4; i++) {
                CommonDevice currentDeviceForSlot = (i < devices.size()) ? devices.get(i) : null;
                final int slotIndex = i;
                // Each slot gets a listener that first highlights that slot and then forwards the
                // click to the adapter's listener; double clicks pass straight through.
                subPlayerControllers.get(i).bind(currentDeviceForSlot, parentAdapterPagePosition, i, new IGestureDetectListener() {
                    @Override
                    public void click(CommonDevice device) {
                        showSelectBgShape(slotIndex);
                        focusListener.click(device);
                    }

                    @Override
                    public void doubleClick(CommonDevice device, float yPosition) {
                        focusListener.doubleClick(device, yPosition);
                    }
                });
            }
        }

        // Method to set focus on a sub-player
        public void showSelectBgShape(int clickPositionIndex) {
            // Hide the select background shape for all sub-players
            hideAllSelectBgShape(subPlayerControllers);
            // Show select background shape for the specified index
            if (subPlayerControllers.get(clickPositionIndex).player != null) {
                // Only a slot that has a player can be marked, and after hideAllSelectBgShape at
                // most one slot shows the mark; clickPositionIndex must be 0 to 3.
                subPlayerControllers.get(clickPositionIndex).player.showSelectBgShape(true);
            }
        }

        /**
         * Walks exactly four controllers, the number the constructor creates.
         */
        private void hideAllSelectBgShape(List<QuadPlayerViewHolder.SubPlayerController> subPlayerControllers) {
            for (int i = 0; i < 4; i++) {
                QuadPlayerViewHolder.SubPlayerController controller = subPlayerControllers.get(i);
                // Hide the select background shape for the sub-player
                if (controller.player != null) {
                    controller.player.showSelectBgShape(false);
                }
            }
        }

        public void startAllSubPlaybacks() {
            // The flag is set even if no slot met its start conditions, so the page will not try
            // again until stopAllSubPlaybacks, releaseAllSubPlaybacks or bind clears it.
            if (isPlaying) {// Already playing
                Log.d(TAG, "SinglePlayerVH START playback: Already playing device: ");
                return;
            }
            for (QuadPlayerViewHolder.SubPlayerController controller : subPlayerControllers) {
                controller.startPlayback();
            }
            isPlaying = true;
        }

        public void stopAllSubPlaybacks() {
            for (QuadPlayerViewHolder.SubPlayerController controller : subPlayerControllers) {
                controller.stopPlayback();
            }
            // Clearing the flag lets startAllSubPlaybacks prepare and play every slot again.
            isPlaying = false;
        }

        public void releaseAllSubPlaybacks() {
            for (QuadPlayerViewHolder.SubPlayerController controller : subPlayerControllers) {
                controller.releasePlayer();
            }
            // After this, every slot needs bind before it can play.
            isPlaying = false;
        }

        public List<QuadPlayerViewHolder.SubPlayerController> getPlayerControllers() {
            return subPlayerControllers;
        }


        /**
         * An inner, not static, class, so each controller reads vm and viewpage from its holder
         * when it creates a player.
         */
        public class SubPlayerController implements PlayerCallback {
            FrameLayout subItemView; // The FrameLayout for this sub-player
            PlayerStrategy player;
            CommonDevice deviceData; // CommonDevice data for this sub-player
            int subPositionInQuad; // Index (0-3) of this sub-player on its page
            int parentAdapterPagePos; // Adapter position of the parent QuadPlayerViewHolder page
            String playerKey; // Key for this player slot, used in logging
            IGestureDetectListener focusListener;


            SubPlayerController(FrameLayout container, int subIndex) {
                this.subItemView = container;
                this.subPositionInQuad = subIndex;
            }

            /**
             * With a null device the slot is released and emptied. Otherwise any earlier player is
             * released, a new one is made for the device's platform, and its view is added to the
             * slot; playback is not started here.
             */
            void bind(CommonDevice device, int pageAdapterPos, int subIdxInQuad,
                      IGestureDetectListener focusListener
            ) {
                this.deviceData = device;
                this.parentAdapterPagePos = pageAdapterPos;
                this.focusListener = focusListener;

                // An empty slot must not keep a player from a previous page.
                if (this.deviceData == null) {
                    releasePlayer(); // Release the previous player if there is no device
                    return;
                }

                // The container is cleared before the new player view is added, so the slot holds
                // one view.
                subItemView.removeAllViews();
                if (this.player != null) {
                    this.player.release();
                    this.player = null;
                }

                this.player = PlayerFactory.createPlayer(
                        device.getPlatform(),
                        subItemView.getContext(),
                        vm,
                        viewpage,
                        new IGestureDetectListener() {
                            @Override
                            public void click(CommonDevice dev) {
                                // Forwards to the listener passed to this bind call, which
                                // highlights the slot before reaching the adapter's listener.
                                focusListener.click(dev);
                            }

                            @Override
                            public void doubleClick(CommonDevice device, float yPosition) {
                                focusListener.doubleClick(device, yPosition);
                            }
                        }
                );

                this.player.setPlayerCallback(this);
                IPlayerView playerView = this.player.createPlayerView(subItemView.getContext());
                subItemView.addView((View) playerView);
            }

            public PlayerStrategy getPlayer() {
                return player;
            }

            public void startPlayback() {
                // A slot starts only with a device that has an IoT id, a player and a VISIBLE
                // container. There is no per-slot playing flag, so a repeat call prepares again,
                // and only the parent's isPlaying check prevents that.
                if (this.deviceData != null && this.player != null && subItemView.getVisibility() == View.VISIBLE && deviceData.getIotId() != null) {
                    LogUtils.dTag(TAG, "SubPlayer: startPlayback for " + this.deviceData.getNickName());
                    subItemView.getChildAt(0);
                    this.player.prepare(deviceData);
                    this.player.play();
                }
            }

            public void stopPlayback() {
                if (this.player != null) {
                    LogUtils.d(TAG, "SubPlayer: stopPlayback for " + (this.deviceData != null ? this.deviceData.getNickName() : "N/A"));
                    this.player.stop();
                    // Do not release here; release happens in onViewRecycled of the parent ViewHolder or on rebinding.
                }
            }

            public void releasePlayer() {
                LogUtils.d(TAG, "SubPlayer: releasePlayer for " + (this.deviceData != null ? this.deviceData.getNickName() : "N/A (" + this.playerKey + ")"));
                stopPlayback(); // Stop before releasing
                if (this.player != null) {
                    this.player.release();
                }
                // With the player gone, later startPlayback calls and late callbacks do nothing
                // until the next bind.
                this.player = null;

                subItemView.removeAllViews();
            }

            // PlayerCallback methods
            @Override
            public void onPrepared() {
                // Late callbacks from a hidden, detached or released slot are dropped.
                if (subItemView.getVisibility() == View.GONE || !subItemView.isAttachedToWindow() || player == null) return;
                Log.d(TAG, "SubPlayer: onPrepared for " + this.deviceData.getNickName());
                View view = subItemView.getChildAt(0);
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                // The same checks apply to errors; any that pass are only logged.
                if (subItemView.getVisibility() == View.GONE || !subItemView.isAttachedToWindow() || player == null) return;
                Log.e(TAG, "SubPlayer: onError for " + this.deviceData.getNickName() + " - " + errMsg);
                View view = subItemView.getChildAt(0);
            }

            @Override
            public void onCompletion() {
                Log.d(TAG, "SubPlayer: onCompletion " + this.deviceData.getNickName());
            }

            @Override
            public void onBufferingStart() {
                Log.d(TAG, "SubPlayer: onBufferingStart " + this.deviceData.getNickName());
            }
        }
    }
}
