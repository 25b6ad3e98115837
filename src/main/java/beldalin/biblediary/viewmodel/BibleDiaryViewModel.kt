package beldalin.biblediary.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Owner of getBibleDataAction, which fetches and caches the whole Bible Diary list.
 */
class BibleDiaryViewModel : ViewModel()
