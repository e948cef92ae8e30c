/*
 * Routes a Retrofit response into a one-item Observable or an error Observable, chosen by the
 * status code. The converter passed to the constructor decodes error bodies.
 */
package net.fendevik.core.shareddata.utils;

import java.io.IOException;

import net.fendevik.core.shareddomain.BaseErrorResponse;
import net.fendevik.exceptions.ApiException;
import net.fendevik.exceptions.ResponseConvertException;
import net.fendevik.exceptions.UnAuthorizedException;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

/**
 * Converting retrofit response to Observable response or Error based on response code
 */
public class ApiErrorMapper implements Func1 {

  private Converter converter;

  public ApiErrorMapper(Converter converter) {
    this.converter = converter;
  }

  @Override
  public Object call(Object response) {
    return mapResponse((Response) response);
  }

  public Observable mapResponse(Response<Object> response) {
    try {
      // A successful code, for example 200, emits the body as the single item.
      if (response.isSuccessful() || response.code() == 201) {
        return Observable.just(response.body());
      } else if (response.code() == 401) {
        return Observable.error(new UnAuthorizedException("Please login again"));
      } else {

        BaseErrorResponse baseResponse;

        try {
          ResponseBody responseBody = response.errorBody();
          // Any other code, for example 404 or 500, decodes the error body into BaseErrorResponse
          // and stamps it with the HTTP code, so the ApiException carries that code.
          baseResponse = (BaseErrorResponse) converter.convert(responseBody);
          baseResponse.setStatusCode(response.code());

        } catch (IOException e) {
          // An IOException while decoding becomes ResponseConvertException with the same message.
          return Observable.error(new ResponseConvertException(e.getMessage()));
        }
        return Observable.error(new ApiException(baseResponse));
      }
    } catch (Exception e) {
      // Any other Exception, such as a ClassCastException when the converter returns another type,
      // is emitted as an error rather than thrown.
      return Observable.error(e);
    }
  }
}
