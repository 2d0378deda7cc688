/*
 * Shows the summary of the session that is ending and then ends it. Peak upload and download
 * speeds and the duration are read from ConnectManager first, and only then are the stats reset
 * and the connection stopped. It posts ServerTag, raises KKApp.exitRequested and loads the
 * selected group's flag on a background worker. Reconnect posts ServerFilter before going back.
 */
package com.dravevo.proxy.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.base.BaseActivity;
import com.dravevo.proxy.databinding.ActivityExitBinding;
import com.dravevo.proxy.model.bean.ServerGroup;

import app.common.format.FormattedSize;
import app.common.utils.BackgroundExecutor;
import app.common.utils.SpeedFormatter;
import app.connect.ConnectManager;
import app.connect.ServerManager;
import app.event.ServerFilter;
import app.event.ServerTag;
import app.region.ServerIconUtils;

import org.greenrobot.eventbus.EventBus;

public class ExitActivity extends BaseActivity<ActivityExitBinding> {

    @Override
    public ActivityExitBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityExitBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.exitButton.setOnClickListener(this::onReconnectClick);

        // Peak data.
        FormattedSize upload = SpeedFormatter.format(ConnectManager.getMaxUpSpeed());
        FormattedSize download = SpeedFormatter.format(ConnectManager.getMaxDownSpeed());

        // The formatter gives a size text, and "/s" turns it into a rate, for example "1.2 MB"
        // becomes "1.2 MB/s".
        binding.uploadSpeedText.setText(upload.getText() + "/s");
        binding.downloadSpeedText.setText(download.getText() + "/s");

        // Duration.
        binding.durationText.setText(ConnectManager.getConnectDuration());

        // Reset traffic.
        ConnectManager.resetStats();
        // The reset and stop come after the three reads above; in the other order the screen would
        // show the cleared values.
        ConnectManager.stopConnect();

        EventBus.getDefault().post(new ServerTag());

        KKApp.exitRequested = true;

        loadCountryFlag();
    }

    @Override
    public void finish() {
        super.finish();

        // The native ad container is emptied after the base finish call, so its views are released
        // with the screen.
        binding.nativeContainerCard.removeAllViews();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onReconnectClick(View view) {
        EventBus.getDefault().post(new ServerFilter());
        // ServerFilter is posted before leaving, so receivers see it ahead of the screen closing.
        onBackPressed();
    }

    private void loadCountryFlag() {
        BackgroundExecutor.getInstance()
                .when(() -> {
                    return loadServerGroup();
                })
                .done(group -> {
                    showCountryFlag(group);
                });
    }

    private ServerGroup loadServerGroup() throws Exception {
        return ServerManager.getSelectedGroup(this);
    }

    private void showCountryFlag(ServerGroup group) {
        // The flag drawable is chosen from the group's ISO code by ServerIconUtils.
        binding.isoImage.setImageResource(ServerIconUtils.getServerIconRes(group.isoCode));
    }
}
