package org.drarevo.model;

import java.util.ArrayList;

/**
 * WordFilter Model
 * <p>
 * An instance of the data model used for the application to represent the filter model and input
 * parameters.
 * </p>
 */
public final class WordFilterModel
{
   protected ArrayList<WordFilterOption> filterOptions = null;

   /**
    * Creates a new instance of <code>WordFilterModel</code> and initialises values of the
    * field elements.
    */
   public WordFilterModel()
   {
      initialiseValues();
   }

   /**
    * Initialises values of the data fields to an empty ArrayList.
    */
   private void initialiseValues()
   {
      filterOptions = new ArrayList<WordFilterOption>();
   }

   /**
    * Checks the input parameters for the model for validity.
    * 
    * @return boolean valid  True value if ok, false value means that an error occurred.
    */
   public boolean checkInputParameters(){
      // Stops at the first invalid option. An empty option list is valid.
      boolean valid = true;
      // Loop through each option, until an invalid one is found (then we can exit)
      for(int p = 0; valid && p < filterOptions.size(); p++)
      {
         valid = filterOptions.get(p).checkInputParameters();
      }
      return valid;
   }

   public void clearFilterOptions()
   {
      filterOptions.clear();
   }

   public void addFilterOption(WordFilterOption nwFilterOption)
   {
      filterOptions.add(nwFilterOption);
   }

   public boolean removeFilterOption(int index)
   {
      boolean removed = false;
      // Indices at or beyond the size return false. A negative index reaches ArrayList.remove and
      // throws IndexOutOfBoundsException.
      if(filterOptions.size() > index)
      {
         filterOptions.remove(index);
         removed = true;
      }
      return removed;
   }

   public ArrayList<WordFilterOption> getFilterOptions()
   {
      // Returns the live list, so changes made by callers affect this model.
      return filterOptions;
   }
}
