package data

/**
 * One hour of a day's weather (DayHourEntity.data).
 */
class WeatherModel
