-- Exoplanets after the Habitable Exoplanets Catalog's layout (PHL, UPR Arecibo): planets and their
-- host stars from the exoplanet catalogue (exoplanet.eu, with PHL's classes, equilibrium temperature
-- and ESI for the potentially habitable ones) that Stellarium 0.22 ships; Proxima's position from
-- SIMBAD, its minimum mass (1.07 Earth) from the NASA Exoplanet Archive. raz in hours, dez in
-- degrees (J2000), dist in parsecs, pMass in Earth masses (317.83 per Jupiter mass), pPeriod in
-- days, pSemMajorAxis in AU. Derived here: sLuminosity = R^2 (Teff/5772)^4; the habitable zone
-- sqrt(L/1.1) ~ sqrt(L/0.53) AU; pTeqMin/Max = Teff sqrt(R/2a) for Bond albedo 0.3 and 0; the zone
-- class (against that zone) and mass class where the catalogue gives none; pESI is 0 where it gives
-- none. Kepler-186 f has no measured mass (''); CoRoT-3 b (21.66 Jupiter masses) is a brown dwarf. sName is the host star's name.
CREATE TABLE phlhec (name TEXT, raz REAL, dez REAL, pZoneClass TEXT, pMassClass TEXT, pDiscYear INTEGER,
  pDiscMethod TEXT, pPeriod REAL, pEccentricity REAL, pSemMajorAxis REAL, sHabZoneMin REAL, sHabZoneMax REAL,
  pTeqMin REAL, pTeqMax REAL, pESI REAL, pMass REAL, con TEXT, spk TEXT, mag REAL, dist REAL, sMass REAL,
  sRadius REAL, sTeff REAL, sLuminosity REAL, sNoPlanets INTEGER, sNameHIP TEXT, sNameHD TEXT, sName TEXT);
INSERT INTO phlhec VALUES ('51 Peg b', 22.95747, 20.76858, 'Hot', 'Jovian', 1995, 'Radial Velocity', 4.2308, 0.0069, 0.052, 1.2159, 1.7517, 1261, 1378, 0.0, 149.38, 'Pegasus', 'G2 IV', 5.49, 14.7, 1.11, 1.266, 5793, 1.62621, 1, 'HIP 113357', 'HD 217014', '51 Peg');
INSERT INTO phlhec VALUES ('Proxima Centauri b', 14.49525, -62.6795, 'Warm', 'Terran', 2016, 'Radial Velocity', 11.1868, 0.02, 0.04856, 0.0375, 0.0541, 229, 251, 0.87, 1.07, 'Centaurus', 'M5.5V', 11.13, 1.295, 0.12, 0.141, 3050, 0.00155, 3, 'HIP 70890', '', 'Proxima Centauri');
INSERT INTO phlhec VALUES ('TRAPPIST-1 e', 23.10806, -5.04139, 'Warm', 'Terran', 2017, 'Primary Transit', 6.099615, 0.0, 0.02817, 0.0219, 0.0316, 230, 252, 0.85, 0.64, 'Aquarius', 'M8', 18.8, 12.1, 0.08, 0.117, 2560, 0.00053, 7, '', '', 'TRAPPIST-1');
INSERT INTO phlhec VALUES ('Kepler-10 b', 19.04528, 50.24128, 'Hot', 'Superterran', 2011, 'Primary Transit', 0.837491, 0.06, 0.0172, 0.9884, 1.4239, 1976, 2161, 0.0, 4.61, 'Draco', 'G', 11.16, 186.5, 0.91, 1.06, 5708, 1.07459, 2, '', '', 'Kepler-10');
INSERT INTO phlhec VALUES ('Kepler-186 f', 19.91017, 43.955, 'Warm', 'Terran', 2014, 'Primary Transit', 129.9441, 0.04, 0.432, 0.2098, 0.3023, 182, 199, 0.61, '', 'Cygnus', 'M1', 0, 172.0, 0.54, 0.52, 3755, 0.04843, 5, '', '', 'Kepler-186');
INSERT INTO phlhec VALUES ('CoRoT-3 b', 19.47028, 0.12192, 'Hot', 'Jovian', 2008, 'Primary Transit', 4.2567994, 0.0, 0.057, 1.7724, 2.5534, 1454, 1589, 0.0, 6884.2, 'Aquila', 'F3V', 13.3, 680.0, 1.41, 1.44, 6558, 3.45546, 1, '', '', 'CoRoT-3');
INSERT INTO phlhec VALUES ('ε Eri b', 3.54861, -9.45806, 'Cold', 'Jovian', 2000, 'Radial Velocity', 2671.0, 0.055, 3.53, 0.6704, 0.9658, 114, 124, 0.0, 206.59, 'Eridanus', 'K2 V', 3.73, 3.2, 0.83, 0.895, 5116, 0.49438, 1, 'HIP 16537', 'HD 22049', 'ε Eri');
