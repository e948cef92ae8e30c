package com.fendevik.evolv.foundation.colorSystem.palette

import androidx.compose.ui.graphics.Color

/**
 * This is a single shared palette. Arguments are named: fifteen ColorGradients, each holding
 * twelve colors in order. Adjacent repeats are kept as given, such as the sixth and seventh values
 * of the second gradient and the last two of the fourth. Background and foreground are left to
 * the superclass's own defaults.
 */
object ColorPalette2 : ColorPalette(
    gray = ColorGradients(Color(4294111991L), Color(4293190889L), Color(4291940822L), Color(4291282892L), Color(4289638066L), Color(4287532691L), Color(4286216832L), Color(4284703590L), Color(4282927178L), Color(4282006076L), Color(4281084974L), Color(4280032286L)),
    grayAlpha = ColorGradients(Color(4181337722L), Color(4178184759L), Color(4178382119L), Color(4177526807L), Color(4177658382L), Color(4177789967L), Color(4177789967L), Color(4177724168L), Color(4177592580L), Color(4177658373L), Color(4177592579L), Color(4177724165L)),
    red = ColorGradients(Color(4294963179L), Color(4294958806L), Color(4294952118L), Color(4294948261L), Color(4294938492L), Color(4294922046L), Color(4294311936L), Color(4291362816L), Color(4288020480L), Color(4286251008L), Color(4284481536L), Color(4282515456L)),
    blue = ColorGradients(Color(4293391359L), Color(4291815679L), Color(4289386239L), Color(4288138751L), Color(4285117439L), Color(4281110271L), Color(4278213846L), Color(4278206884L), Color(4278203528L), Color(4278200172L), Color(4278196299L), Color(4278196299L)),
    indigo = ColorGradients(Color(4293849343L), Color(4292863231L), Color(4291284991L), Color(4290495743L), Color(4288588031L), Color(4286415861L), Color(4285099241L), Color(4283716305L), Color(4282202023L), Color(4281412237L), Color(4280622705L), Color(4279701840L)),
    purple = ColorGradients(Color(4294569471L), Color(4294171903L), Color(4293706751L), Color(4293375487L), Color(4292449023L), Color(4290799599L), Color(4289482715L), Color(4287707579L), Color(4285342607L), Color(4284095095L), Color(4282782047L), Color(4281272385L)),
    pink = ColorGradients(Color(4294962674L), Color(4294958308L), Color(4294951372L), Color(4294751423L), Color(4292910247L), Color(4290346632L), Color(4288703605L), Color(4286797662L), Color(4284563268L), Color(4283380279L), Color(4282132009L), Color(4280817434L)),
    lime = ColorGradients(Color(4293655607L), Color(4292865844L), Color(4291615535L), Color(4291023148L), Color(4289378085L), Color(4287337756L), Color(4286021655L), Color(4284573713L), Color(4282797065L), Color(4281941254L), Color(4281019908L), Color(4279967234L)),
    orange = ColorGradients(Color(4294963419L), Color(4294959540L), Color(4294952824L), Color(4294949469L), Color(4294874112L), Color(4292244992L), Color(4290405376L), Color(4288237568L), Color(4285675776L), Color(4284296448L), Color(4282917376L), Color(4281341184L)),
    brown = ColorGradients(Color(4294308336L), Color(4293649376L), Color(4292726730L), Color(4292199613L), Color(4290947488L), Color(4289234812L), Color(4288049766L), Color(4286536525L), Color(4284563509L), Color(4283446057L), Color(4282328605L), Color(4280948497L)),
    yellow = ColorGradients(Color(4294964625L), Color(4294960469L), Color(4294888192L), Color(4294164736L), Color(4292257792L), Color(4289825024L), Color(4288247040L), Color(4286340864L), Color(4284171520L), Color(4283119360L), Color(4281936384L), Color(4280687104L)),
    green = ColorGradients(Color(4292541405L), Color(4289656502L), Color(4286179466L), Color(4284801147L), Color(4281583449L), Color(4278756415L), Color(4278226482L), Color(4278219557L), Color(4278211607L), Color(4278207505L), Color(4278203403L), Color(4278198789L)),
    mint = ColorGradients(Color(4292016886L), Color(4288738284L), Color(4284868060L), Color(4283096275L), Color(4278240187L), Color(4278230936L), Color(4278225283L), Color(4278218602L), Color(4278210893L), Color(4278207038L), Color(4278202927L), Color(4278198302L)),
    teal = ColorGradients(Color(4292802042L), Color(4290571511L), Color(4287487470L), Color(4286109160L), Color(4282760659L), Color(4279606450L), Color(4278224539L), Color(4278218111L), Color(4278210397L), Color(4278206540L), Color(4278202683L), Color(4278198310L)),
    cyan = ColorGradients(Color(4292802047L), Color(4290702591L), Color(4287618303L), Color(4286042879L), Color(4282694129L), Color(4279802062L), Color(4278223796L), Color(4278217365L), Color(4278209902L), Color(4278206042L), Color(4278202182L), Color(4278197807L)),
)
