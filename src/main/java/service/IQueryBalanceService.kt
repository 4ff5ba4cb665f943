/*
 * Balance service that exposes the queried balance and a shared balance as observable LiveData.
 */
package service

import androidx.lifecycle.MutableLiveData
import com.zm.common.router.IService
import data.BalanceEntity

interface IQueryBalanceService: IService {
    fun queryBalance(): MutableLiveData<BalanceEntity>
    val balanceLiveData: MutableLiveData<BalanceEntity>
}
