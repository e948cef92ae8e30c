package cloud.ixmerio.sdk.shorts.extension

import com.google.gson.reflect.TypeToken

/**
 * Gson object 타입을 위한 타입 토큰.
 *
 * TypeToken을 상속하여 Object 타입을 정의합니다.
 */
class ObjectTypeToken: TypeToken<Any>()
