/*
 * Supplies a ResponseObserver whose success and error callbacks both do nothing, so a request's
 * result is received and then dropped.
 */
package app.analytics;

import androidx.annotation.Nullable;

import com.library.common.http.BaseResponse;

import net.ResponseObserver;

public final class EmptyResponseCallback extends ResponseObserver<Object> {
  @Override
  public void onSuccess(@Nullable BaseResponse<Object> response) {

  }

  @Override
  public void onError(@Nullable Throwable throwable) {

  }
}
