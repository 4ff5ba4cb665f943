/*
 * Groups WeatherModel entries with sunrise and sunset strings and temperature bounds that default
 * to zero.
 */
package data

data class DayHourEntity(val data: List<WeatherModel>, val sunrise: String,
                         val sunset: String, val min_temp: Int = 0, val max_temp: Int = 0)
